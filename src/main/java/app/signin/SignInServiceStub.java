/*
 * Decodes incoming binder transactions by code. For each known code it reads the expected
 * parcelables from data in order, calls ParcelHelper.finish, and replies with no exception. Only
 * code 8 uses what it reads, posting the AccountResponseParcel to the SignInService handler; the
 * other codes read their values and drop them. Unknown codes return false and write nothing to
 * reply.
 */
package app.signin;

import android.os.Parcel;

import app.task.ReleaseTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.auth.ApiRequest;

import app.service.SignInService;

import app.binder.ParcelableStub;
import app.binder.ParcelHelper;

public abstract class SignInServiceStub extends ParcelableStub {
    public SignInServiceStub(String descriptor, int code) {
        super(descriptor, code);
    }

    @Override // app.binder.ParcelableStub
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 3:
                ParcelHelper.readParcelable(data, ApiRequest.CREATOR);
                ParcelHelper.readParcelable(data, ActivityResultParcel.CREATOR);
                ParcelHelper.finish(data);
                break;
            case 4:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finish(data);
                break;
            case 6:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.finish(data);
                break;
            case 7:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.finish(data);
                break;
            case 8:
                AccountResponseParcel accountResponseParcel = (AccountResponseParcel) ParcelHelper.readParcelable(data, AccountResponseParcel.CREATOR);
                ParcelHelper.finish(data);
                // This cast needs the concrete object to be a SignInService; any other subclass
                // fails here with ClassCastException.
                SignInService signInService = (SignInService) this;
                // Posting means the parcel is handled later on the handler's thread, after this
                // transaction has already replied.
                signInService.handler.post(new ReleaseTask(11, signInService, accountResponseParcel, false));
                break;
            case 9:
                ParcelHelper.readParcelable(data, AccountScopes.CREATOR);
                ParcelHelper.finish(data);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
