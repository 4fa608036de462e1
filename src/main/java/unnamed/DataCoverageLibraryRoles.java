package unnamed;

// Dead roles of DataCoverage moved out of it (decision 17): enum-verifier codes 5 and 6, copies
// of protobuf-lite enum verifiers of library enums that no message of the project uses (LEVEL_5
// and LEVEL_6 are named by nothing). Kept out of the build. Moved verbatim, inside the method and
// switch they stood in, with the field they read declared as in DataCoverage.
final class DataCoverageLibraryRoles {
    byte code;

    public final boolean accepts(final int option) {
        switch (code) {
        // Acceptance is delegated to ContextRetention.forNumber. A zero result means rejected and
        // any other result means accepted.
        case 5:
            return 0 != ContextRetention.forNumber(option);
        // Same rule as code 5, using LocaleCodes.forNumber instead.
        case 6:
            return 0 != LocaleCodes.forNumber(option);
        }
    }
}
