// Dead role of DialogClickHandler moved out of it: the negative button of a copy of AndroidX biometric's
// FingerprintDialogFragment (kind 4), which only that kept-out copy constructs. Kept out of the build.
            // Covers every kind other than 0 to 3.
            default:
                ((FingerprintDialogFragment) this.target).viewModel.setNegativeButtonPressed(true);
                return;
