/*
 * Declares fourteen bulk actions that each return nothing, so the caller gets no result or error
 * back from the call itself. Scope comes from the method chosen and, for some, from a symbol
 * string and an int typeFilter whose accepted values are left to the implementations.
 */
package unnamed;

/**
 * Bulk trade operations offered to the trade screens (BulkViewModel.bulkOperations): close or
 * reverse positions, close them against each other (close by), delete pending orders; all, of one
 * symbol, of one type, or profitable/losing ones.
 */
public interface BulkOperations {
    void closeLosingPositions();

    void closeByPositions(String symbol);

    void closePositionsOfType(int typeFilter);

    void closeProfitablePositions();

    void closeAllPositions();

    void deleteSymbolOrdersOfType(String symbol, int typeFilter);

    void closeSymbolPositions(String symbol);

    void deleteStopLimitOrders();

    void reverseSymbolPositions(String symbol, int typeFilter);

    void closeSymbolPositionsOfType(String symbol, int typeFilter);

    void deleteAllOrders();

    void deleteSymbolOrders(String symbol);

    void deleteStopOrders();

    void deleteLimitOrders();
}
