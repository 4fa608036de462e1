package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.IntentSenderRequest;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableByte;
import androidx.databinding.ObservableChar;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ObservableShort;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportRequest;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;

import net.syronix.metatrader5.types.ServerRecord;

public final class ParcelCreator implements android.os.Parcelable.Creator
{
	// Selects which Parcelable type this creator builds
	public final byte type;
	
	public ParcelCreator(final byte type)
	{
		this.type = type;
	}
	
	@Override public final Object createFromParcel(final Parcel parcel)
	{
		switch (this.type) {
			default: {
				final SingleDateSelector singleDateSelector = new SingleDateSelector();
				singleDateSelector.setSelection((Long)parcel.readValue(Long.class.getClassLoader()));
				return singleDateSelector;
			}
			case 0: {
				final int readHeader = SafeParcelReader.validateObjectHeader(parcel);
				String readString = null;
				Uri uri = null;
				Bundle bundle = null;
				while (parcel.dataPosition() < readHeader) {
					final int header = parcel.readInt();
					switch ((char)header) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header);
							continue;
						}
						case 1: {
							readString = SafeParcelReader.createString(parcel, header);
							continue;
						}
						case 2: {
							uri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
							continue;
						}
						case 3: {
							bundle = SafeParcelReader.createBundle(parcel, header);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader);
				return new ImportCredentialsForDeviceSetupRequest(readString, uri, bundle);
			}
			case 1: {
				final int readHeader2 = SafeParcelReader.validateObjectHeader(parcel);
				Bundle bundle2 = null;
				while (parcel.dataPosition() < readHeader2) {
					final int header2 = parcel.readInt();
					if ((char)header2 != '\u0001') {
						SafeParcelReader.skipUnknownField(parcel, header2);
					}
					else {
						bundle2 = SafeParcelReader.createBundle(parcel, header2);
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader2);
				return new ImportCredentialsForDeviceSetupResponse(bundle2);
			}
			case 2: {
				final int readHeader3 = SafeParcelReader.validateObjectHeader(parcel);
				String string = null;
				Uri uri = null;
				while (parcel.dataPosition() < readHeader3) {
					final int header3 = parcel.readInt();
					switch ((char)header3) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header3);
							continue;
						}
						case 1: {
							string = SafeParcelReader.createString(parcel, header3);
							continue;
						}
						case 2: {
							uri = (Uri)SafeParcelReader.createParcelable(parcel, header3, Uri.CREATOR);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader3);
				return new ImportCredentialsRequest(string, uri);
			}
			case 3: {
				final int readHeader4 = SafeParcelReader.validateObjectHeader(parcel);
				String string = null;
				while (parcel.dataPosition() < readHeader4) {
					final int header4 = parcel.readInt();
					if ((char)header4 != '\u0001') {
						SafeParcelReader.skipUnknownField(parcel, header4);
					}
					else {
						string = SafeParcelReader.createString(parcel, header4);
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader4);
				return new ImportCredentialsResponse(string);
			}
			case 4: {
				parcel.getClass();
				final Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
				parcelable.getClass();
				final IntentSender intentSender = (IntentSender)parcelable;
				final Intent intent = (Intent)parcel.readParcelable(Intent.class.getClassLoader());
				final int int1 = parcel.readInt();
				final int int2 = parcel.readInt();
				return new IntentSenderRequest(intentSender, intent, int1, int2);
			}
			case 5: {
				final boolean b = parcel.readInt() == 1;
				final ObservableBoolean observableBoolean = new ObservableBoolean();
				observableBoolean.set(b);
				return observableBoolean;
			}
			case 6: {
				final byte byte1 = parcel.readByte();
				final ObservableByte observableByte = new ObservableByte();
				observableByte.set(byte1);
				return observableByte;
			}
			case 7: {
				final char c = (char)parcel.readInt();
				final ObservableChar observableChar = new ObservableChar();
				observableChar.set(c);
				return observableChar;
			}
			case 8: {
				final double double1 = parcel.readDouble();
				final ObservableDouble observableDouble = new ObservableDouble();
				observableDouble.set(double1);
				return observableDouble;
			}
			case 9: {
				final float float1 = parcel.readFloat();
				final ObservableFloat observableFloat = new ObservableFloat();
				observableFloat.set(float1);
				return observableFloat;
			}
			case 10: {
				final int int3 = parcel.readInt();
				final ObservableInt observableInt = new ObservableInt();
				observableInt.set(int3);
				return observableInt;
			}
			case 11: {
				final long long1 = parcel.readLong();
				final ObservableLong observableLong = new ObservableLong();
				observableLong.set(long1);
				return observableLong;
			}
			case 12: {
				final short short1 = (short)parcel.readInt();
				final ObservableShort observableShort = new ObservableShort();
				observableShort.set(short1);
				return observableShort;
			}
			case 13: {
				return ParcelImpl.CREATOR.createFromParcel(parcel);
			}
			case 14: {
				final int int4 = parcel.readInt();
				final ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(int4);
				final int[] array = new int[int4];
				final boolean[] array2 = new boolean[int4];
				parcel.readIntArray(array);
				parcel.readBooleanArray(array2);
				for (int i = 0; i < int4; ++i) {
					parcelableSparseBooleanArray.put(array[i], array2[i]);
				}
				return parcelableSparseBooleanArray;
			}
			case 15: {
				final int int5 = parcel.readInt();
				final ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(int5);
				final int[] array3 = new int[int5];
				final int[] array4 = new int[int5];
				parcel.readIntArray(array3);
				parcel.readIntArray(array4);
				for (int j = 0; j < int5; ++j) {
					parcelableSparseIntArray.put(array3[j], array4[j]);
				}
				return parcelableSparseIntArray;
			}
			case 16: {
				final int readHeader5 = SafeParcelReader.validateObjectHeader(parcel);
				PendingIntent pendingIntent = null;
				while (parcel.dataPosition() < readHeader5) {
					final int header5 = parcel.readInt();
					if ((char)header5 != '\u0001') {
						SafeParcelReader.skipUnknownField(parcel, header5);
					}
					else {
						pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header5, PendingIntent.CREATOR);
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader5);
				return new PendingGetCredentialHandle(pendingIntent);
			}
			case 17: {
				final int readHeader6 = SafeParcelReader.validateObjectHeader(parcel);
				PendingIntent pendingIntent = null;
				while (parcel.dataPosition() < readHeader6) {
					final int header6 = parcel.readInt();
					if ((char)header6 != '\u0001') {
						SafeParcelReader.skipUnknownField(parcel, header6);
					}
					else {
						pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header6, PendingIntent.CREATOR);
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader6);
				return new PendingImportCredentialsHandle(pendingIntent);
			}
			case 18: {
				final RangeDateSelector rangeDateSelector = new RangeDateSelector();
				final Long start = (Long)parcel.readValue(Long.class.getClassLoader());
				final Long end = (Long)parcel.readValue(Long.class.getClassLoader());
				rangeDateSelector.setSelection(new androidx.core.util.Pair<>(start, end));
				return rangeDateSelector;
			}
			case 19: {
				final int readHeader7 = SafeParcelReader.validateObjectHeader(parcel);
				byte[] byteArray = null;
				byte[] byteArray2 = null;
				String string = null;
				String string2 = null;
				String string3 = "";
				while (parcel.dataPosition() < readHeader7) {
					final int header7 = parcel.readInt();
					switch ((char)header7) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header7);
							continue;
						}
						case 1: {
							byteArray = SafeParcelReader.createByteArray(parcel, header7);
							continue;
						}
						case 2: {
							byteArray2 = SafeParcelReader.createByteArray(parcel, header7);
							continue;
						}
						case 3: {
							string = SafeParcelReader.createString(parcel, header7);
							continue;
						}
						case 4: {
							string2 = SafeParcelReader.createString(parcel, header7);
							continue;
						}
						case 5: {
							string3 = SafeParcelReader.createString(parcel, header7);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader7);
				return new RegisterCreationOptionsRequest(byteArray, byteArray2, string, string2, string3);
			}
			case 20: {
				final int readHeader8 = SafeParcelReader.validateObjectHeader(parcel);
				while (parcel.dataPosition() < readHeader8) {
					final int header8 = parcel.readInt();
					SafeParcelReader.skipUnknownField(parcel, header8);
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader8);
				return new RegisterCreationOptionsResponse();
			}
			case 21: {
				final int readHeader9 = SafeParcelReader.validateObjectHeader(parcel);
				byte[] byteArray = null;
				byte[] byteArray2 = null;
				String string = null;
				while (parcel.dataPosition() < readHeader9) {
					final int header9 = parcel.readInt();
					switch ((char)header9) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header9);
							continue;
						}
						case 1: {
							byteArray = SafeParcelReader.createByteArray(parcel, header9);
							continue;
						}
						case 2: {
							byteArray2 = SafeParcelReader.createByteArray(parcel, header9);
							continue;
						}
						case 3: {
							string = SafeParcelReader.createString(parcel, header9);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader9);
				return new RegisterExportRequest(byteArray, byteArray2, string);
			}
			case 22: {
				final int readHeader10 = SafeParcelReader.validateObjectHeader(parcel);
				while (parcel.dataPosition() < readHeader10) {
					final int header10 = parcel.readInt();
					SafeParcelReader.skipUnknownField(parcel, header10);
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader10);
				return new RegisterExportResponse();
			}
			case 23: {
				final int readHeader11 = SafeParcelReader.validateObjectHeader(parcel);
				byte[] byteArray = null;
				byte[] byteArray2 = null;
				String string = "";
				String string2 = "";
				String string3 = "";
				String string4 = "";
				List stringList = Collections.emptyList();
				while (parcel.dataPosition() < readHeader11) {
					final int header11 = parcel.readInt();
					switch ((char)header11) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header11);
							continue;
						}
						case 1: {
							byteArray = SafeParcelReader.createByteArray(parcel, header11);
							continue;
						}
						case 2: {
							byteArray2 = SafeParcelReader.createByteArray(parcel, header11);
							continue;
						}
						case 3: {
							string = SafeParcelReader.createString(parcel, header11);
							continue;
						}
						case 4: {
							string2 = SafeParcelReader.createString(parcel, header11);
							continue;
						}
						case 5: {
							stringList = SafeParcelReader.createStringList(parcel, header11);
							continue;
						}
						case 6: {
							string3 = SafeParcelReader.createString(parcel, header11);
							continue;
						}
						case 7: {
							string4 = SafeParcelReader.createString(parcel, header11);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader11);
				return new RegistrationRequest(byteArray, byteArray2, string, string2, stringList, string3, string4);
			}
			case 24: {
				final int readHeader12 = SafeParcelReader.validateObjectHeader(parcel);
				while (parcel.dataPosition() < readHeader12) {
					final int header12 = parcel.readInt();
					SafeParcelReader.skipUnknownField(parcel, header12);
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader12);
				return new RegistrationResponse();
			}
			case 25: {
				final int readHeader13 = SafeParcelReader.validateObjectHeader(parcel);
				Bundle bundle = null;
				while (parcel.dataPosition() < readHeader13) {
					final int header13 = parcel.readInt();
					if ((char)header13 != '\u0002') {
						SafeParcelReader.skipUnknownField(parcel, header13);
					}
					else {
						bundle = SafeParcelReader.createBundle(parcel, header13);
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader13);
				return new RemoteMessage(bundle);
			}
			case 26: {
				final String string = parcel.readString();
				final String string2 = parcel.readString();
				final String string3 = parcel.readString();
				final byte byte1 = parcel.readByte();
				final int int1 = parcel.readInt();
				final long long1 = parcel.readLong();
				final String string4 = parcel.readString();
				final boolean flag = parcel.readByte() != 0;
				final boolean flag2 = parcel.readByte() != 0;
				final int int2 = parcel.readInt();
				final String string5 = parcel.readString();
				final int int3 = parcel.readInt();
				final ServerRecord serverRecord = new ServerRecord(string, string2, string3, byte1, int1, long1, string4, flag, flag2, int2,
						string5, int3, 0);
				parcel.readByteArray(serverRecord.hash);
				return serverRecord;
			}
			case 27: {
				final int readHeader14 = SafeParcelReader.validateObjectHeader(parcel);
				String string = null;
				String string2 = null;
				Bundle bundle2 = null;
				while (parcel.dataPosition() < readHeader14) {
					final int header14 = parcel.readInt();
					switch ((char)header14) {
						default: {
							SafeParcelReader.skipUnknownField(parcel, header14);
							continue;
						}
						case 1: {
							string = SafeParcelReader.createString(parcel, header14);
							continue;
						}
						case 2: {
							string2 = SafeParcelReader.createString(parcel, header14);
							continue;
						}
						case 3: {
							bundle2 = SafeParcelReader.createBundle(parcel, header14);
							continue;
						}
					}
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader14);
				return new SignalCredentialStateRequest(string, string2, bundle2);
			}
			case 28: {
				final int readHeader15 = SafeParcelReader.validateObjectHeader(parcel);
				while (parcel.dataPosition() < readHeader15) {
					final int header15 = parcel.readInt();
					SafeParcelReader.skipUnknownField(parcel, header15);
				}
				SafeParcelReader.ensureAtEnd(parcel, readHeader15);
				return new SignalCredentialStateResponse();
			}
		}
	}
	
	@Override public final Object[] newArray(final int n)
	{
		switch (this.type) {
			default: {
				return new SingleDateSelector[n];
			}
			case 0: {
				return new ImportCredentialsForDeviceSetupRequest[n];
			}
			case 1: {
				return new ImportCredentialsForDeviceSetupResponse[n];
			}
			case 2: {
				return new ImportCredentialsRequest[n];
			}
			case 3: {
				return new ImportCredentialsResponse[n];
			}
			case 4: {
				return new IntentSenderRequest[n];
			}
			case 5: {
				return new ObservableBoolean[n];
			}
			case 6: {
				return new ObservableByte[n];
			}
			case 7: {
				return new ObservableChar[n];
			}
			case 8: {
				return new ObservableDouble[n];
			}
			case 9: {
				return new ObservableFloat[n];
			}
			case 10: {
				return new ObservableInt[n];
			}
			case 11: {
				return new ObservableLong[n];
			}
			case 12: {
				return new ObservableShort[n];
			}
			case 13: {
				return new ParcelImpl[n];
			}
			case 14: {
				return new ParcelableSparseBooleanArray[n];
			}
			case 15: {
				return new ParcelableSparseIntArray[n];
			}
			case 16: {
				return new PendingGetCredentialHandle[n];
			}
			case 17: {
				return new PendingImportCredentialsHandle[n];
			}
			case 18: {
				return new RangeDateSelector[n];
			}
			case 19: {
				return new RegisterCreationOptionsRequest[n];
			}
			case 20: {
				return new RegisterCreationOptionsResponse[n];
			}
			case 21: {
				return new RegisterExportRequest[n];
			}
			case 22: {
				return new RegisterExportResponse[n];
			}
			case 23: {
				return new RegistrationRequest[n];
			}
			case 24: {
				return new RegistrationResponse[n];
			}
			case 25: {
				return new RemoteMessage[n];
			}
			case 26: {
				return new ServerRecord[n];
			}
			case 27: {
				return new SignalCredentialStateRequest[n];
			}
			case 28: {
				return new SignalCredentialStateResponse[n];
			}
		}
	}
}
