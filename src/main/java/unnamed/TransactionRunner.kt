/*
 * Opens sessions and runs blocks inside transactions on the database owned by the SessionProvider.
 * useSession closes the session after the block, even when the block throws. runTransaction begins
 * a transaction in the style picked by the TransactionInitializer ordinal and hands the block a
 * Transaction bound to this runner. It marks success only when the block returns, so a throwing
 * block leaves the transaction unmarked when it is ended. withTransaction only delegates to
 * runTransaction.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Method

class TransactionRunner(@JvmField val scopeProvider: SessionProvider) : ScopeProvider, ContextHolder2 {
    override suspend fun <R> useSession(mode: String, block: (Session) -> R): R {
        return scopeProvider.openSession(mode).use { block(it) }
    }

    override fun sessionProvider(): SessionProvider {
        return scopeProvider
    }

    suspend fun inTransaction(): Boolean {
        return scopeProvider.database.inTransaction()
    }

    suspend fun <R> runTransaction(
        transactionInitializer: TransactionInitializer,
        block: suspend (Transaction) -> R
    ): R {
        val database = scopeProvider.database
        // the result of this check is not used
        database.inTransaction()
        // Ordinal 1 uses beginTransactionNonExclusive and ordinal 2 uses beginTransaction. Ordinal
        // 0 uses the reflected begin when it can and otherwise falls back to beginTransaction.
        when (transactionInitializer.ordinal) {
            0 -> {
                val sqLiteDatabase: SQLiteDatabase = database.sqLiteDatabase
                // begin through the database session looked up by reflection, when both methods are available
                if (DatabaseWrapper.beginTransactionMethod.value != null && DatabaseWrapper.sessionMethod.value != null) {
                    val beginMethod = DatabaseWrapper.beginTransactionMethod.value as Method
                    val sessionMethod = DatabaseWrapper.sessionMethod.value as Method
                    // checkNotNull throws IllegalStateException if the reflected session lookup
                    // returns null.
                    val session = checkNotNull(sessionMethod.invoke(sqLiteDatabase))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    database.beginTransaction()
                }
            }
            1 -> database.beginTransactionNonExclusive()
            2 -> database.beginTransaction()
            else -> throw NoWhenBranchMatchedException()
        }
        try {
            val ret = block(Transaction(this))
            database.setTransactionSuccessful()
            return ret
        } finally {
            database.endTransaction()
            database.inTransaction()
        }
    }

    suspend fun <R> withTransaction(
        transactionInitializer: TransactionInitializer,
        block: suspend (Transaction) -> R
    ): R {
        return runTransaction(transactionInitializer, block)
    }
}
