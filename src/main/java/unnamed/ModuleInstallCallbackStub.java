/*
 * Binder stub for the module install callback interface. dispatchTransaction reads a Status and,
 * depending on the transaction code, a response parcelable from the incoming parcel, then passes
 * both to the callback through DetectorFactory.dispatch. The responseType fixed at construction
 * decides which reply the stub accepts: type 0 accepts only code 1 (availability) and type 1 only
 * code 2 (install). For code 1 or 2 with any other type the stub throws
 * UnsupportedOperationException. Codes 3 and 4 are read and logged, but they, like any other code,
 * return false.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public final class ModuleInstallCallbackStub extends ParcelStub implements IInterface {

    public final byte responseType;
    public final Callback5 callback;

    public ModuleInstallCallbackStub(final ModuleInstallHost host,
                                     final Callback5 callback,
                                     final byte responseType) {
        // The descriptor must match the interface name used by the remote side, or binder calls
        // will not be routed to this stub.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", (byte) 0);
        this.responseType = responseType;
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(
            final int code,
            final Parcel source,
            final Parcel reply
    ) {
        final Callback5 target = this.callback;
        final byte type = this.responseType;
        // true reports the transaction as handled; false tells the caller this stub did not handle
        // the code.
        return switch (code) {
            case 1 -> {
                // Fields are read in a fixed order, Status first and then the response, so the
                // sender must write them in that order.
                final Status status =
                        (Status) ParcelHelper.readParcelable(
                                source,
                                Status.CREATOR
                        );

                final ModuleAvailabilityResponse availabilityResponse =
                        (ModuleAvailabilityResponse) ParcelHelper.readParcelable(
                                source,
                                ModuleAvailabilityResponse.CREATOR
                        );

                ParcelHelper.finishParcel(source);

                switch (type) {
                    case 0:
                        DetectorFactory.dispatch(status, availabilityResponse, target);
                        yield true;
                    default:
                        // An availability reply reaching a stub built for another response type
                        // ends here instead of reaching the callback.
                        throw new UnsupportedOperationException();
                }
            }

            case 2 -> {
                final Status status1 =
                        (Status) ParcelHelper.readParcelable(
                                source,
                                Status.CREATOR
                        );

                final ModuleInstallResponse response =
                        (ModuleInstallResponse) ParcelHelper.readParcelable(
                                source,
                                ModuleInstallResponse.CREATOR
                        );

                ParcelHelper.finishParcel(source);

                switch (type) {
                    case 1:
                        DetectorFactory.dispatch(status1, response, target);
                        yield true;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            case 3 -> {
                final Status status2 =
                        (Status) ParcelHelper.readParcelable(
                                source,
                                Status.CREATOR
                        );

                final ModuleInstallIntentResponse response2 =
                        (ModuleInstallIntentResponse) ParcelHelper.readParcelable(
                                source,
                                ModuleInstallIntentResponse.CREATOR
                        );

                ParcelHelper.finishParcel(source);
                // The status and intent response are only read; neither reaches the callback.
                Logger3.log();
                yield false;
            }

            case 4 -> {
                final Status status3 =
                        (Status) ParcelHelper.readParcelable(
                                source,
                                Status.CREATOR
                        );

                ParcelHelper.finishParcel(source);
                // Only the status is read for code 4, and it is logged without reaching the
                // callback.
                Logger3.log();
                yield false;
            }

            default -> false;
        };
    }
}
