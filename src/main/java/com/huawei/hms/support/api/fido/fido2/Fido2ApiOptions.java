/*
 * Empty options object that Fido2HmsService passes to its HuaweiApi base.
 */
package com.huawei.hms.support.api.fido.fido2;

import com.huawei.hms.api.Api;

final class Fido2ApiOptions implements Api.ApiOptions.HasOptions {
    public Fido2ApiOptions() {
    }
}
