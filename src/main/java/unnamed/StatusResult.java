/*
 * Pending result with no client handle whose b method always returns the Status given at
 * construction and ignores the Status passed in.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResult extends BasePendingResult
{

	public final Status status;


	public StatusResult(Status status)
	{
		super(null);
		this.status = status;
	}

	@Override
	public final ApiResult b(Status status) {
		return this.status;
	}
}
