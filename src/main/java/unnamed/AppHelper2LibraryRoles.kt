package unnamed

import android.os.Bundle
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

// Dead roles of AppHelper2 moved out of it (kept out of the build): copies of Firebase measurement
// phenotype-flag lookups (get() and the per-id instances), the Firebase executors component factory and
// navigation NavBackStackEntry creation that nothing in the project calls or constructs. Lines are
// unchanged and in their original order; the companion members stand in AppHelper2's companion
// object, and typeId and the imports the lines read are declared as in AppHelper2; the header names
// ComponentFactory and ValueProvider, AppHelper2's supertypes that declared provideDispatcher and
// get.
class AppHelper2LibraryRoles(@JvmField val typeId: Byte): ComponentFactory, ValueProvider {
    companion object {
        @JvmField
        val TYPE_1 = AppHelper2(1)

        @JvmField
        val TYPE_2 = AppHelper2(2)

        @JvmField
        val TYPE_3 = AppHelper2(3)

        @JvmField
        val TYPE_4 = AppHelper2(4)

        @JvmField
        val TYPE_5 = AppHelper2(5)

        @JvmField
        val TYPE_6 = AppHelper2(6)

        @JvmField
        val TYPE_7 = AppHelper2(7)

        @JvmField
        val TYPE_8 = AppHelper2(8)

        @JvmField
        val TYPE_9 = AppHelper2(9)

        @JvmField
        val TYPE_10 = AppHelper2(10)

        @JvmField
        val TYPE_11 = AppHelper2(11)

        @JvmField
        val TYPE_12 = AppHelper2(12)

        @JvmField
        val TYPE_13 = AppHelper2(13)

        @JvmField
        val TYPE_14 = AppHelper2(14)

        @JvmStatic
        fun createSession(
            serviceL: SystemServices?,
            preferenceL: AbstractPreference,
            bundleL: Bundle?,
            cancelDispatcher: LifecycleState,
            startForegroundCondition: ModifyPositionUseCase?
        ): AppSession {
            val uuid = UUID.randomUUID().toString()
            return AppSession(serviceL, preferenceL, bundleL, cancelDispatcher, startForegroundCondition, uuid, null)
        }
    }

    final override fun provideDispatcher(authProcessor: AuthManager): Any {
        val executor = authProcessor.getDependencyValue(TypeHelper<Executor>(DispatcherQualifier::class.java, Executor::class.java)) as Executor
        return executor.asCoroutineDispatcher()
    }

    /**
     * Return type depends on typeId: Int for 7 and 8, Long for 6, Boolean for 9 to 13, and a
     * nullable String for every other id, including 1 to 5 and 14.
     */
    final override fun get(): Any? {
        when (typeId) {
            // Every branch calls its supplier's get() before reading the flag; keep that order
            // when adding ids.
            8.toByte() -> {
                CounterFlagsSupplier.INSTANCE.get()
                return (CounterFlags.LIMIT.get() as Long).toInt()
            }

            13.toByte() -> {
                BoolFlagsSupplier.INSTANCE.get()
                return BoolFlags.FLAG_B.get() as Boolean
            }

            9.toByte() -> {
                MeasurementFlags3Supplier.INSTANCE.delegate.get()
                return MeasurementFlags3.FLAG_A.get() as Boolean
            }

            12.toByte() -> {
                BoolFlagsSupplier.INSTANCE.get()
                return BoolFlags.FLAG_N.get() as Boolean
            }

            7.toByte() -> {
                FlagValuesSupplier.INSTANCE.get()
                return (FlagValues.GRACE_PERIOD.get() as Long).toInt()
            }

            6.toByte() -> {
                FlagValuesSupplier.INSTANCE.get()
                return FlagValues.MAX_ITEMS.get() as Long
            }

            11.toByte() -> {
                MeasurementFlags2Supplier.INSTANCE.delegate.get()
                return MeasurementFlags2.storeNullSafelist.get() as Boolean
            }

            10.toByte() -> {
                MeasurementFlags1Supplier.INSTANCE.delegate.get()
                return MeasurementFlags1.updateWithAnalyticsFixFlag.get() as Boolean
            }

            else -> {
                FlagValuesSupplier.INSTANCE.get()
                return FlagValues.NAME.get() as String?
            }
        }
    }

    // Moved out too: the Material EdgeTreatment roles (forceIntersection, getEdgePath) of the
    // slider label's triangle, whose classes are kept-out copies.
    open fun isSpecialType(): Boolean {
        return this is TriangleShape
    }

    open fun applyScrollOffset(xOffset: Float, yPos: Float, height: Float, pathBuilder: ArcPathBuilder) {
        pathBuilder.lineTo(xOffset, 0f)
    }
}
