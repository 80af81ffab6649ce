package androidx.activity.result;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.u0_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.t0_2;
import androidx.versionedparcelable.ParcelImpl;

import binder.FlaggedBinder;
import binder.FlaggedBinderPair;

import com.bumptech.glide.e_2;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import java.util.ArrayList;

import ads.client.ChainedInfoParcel;
import ads.client.EventRecordParcel;
import ads.client.FlagTripleParcel;
import ads.client.IntCodeParcel;
import ads.client.IntPairParcel;
import ads.client.IntValueParcel;
import ads.client.NamedIntPairParcel;
import ads.client.NestedConfigParcel;
import ads.client.RequestParcel;
import ads.client.StringPairParcel;
import ads.client.StringValueParcel;
import ads.client.TimedRecordParcel;

import result.BundleResultParcel;

import savedstate.ParcelState;
import savedstate.ParcelStateEntry;
import savedstate.ParcelStateRecord;

import snapshot.ParcelSnapshot;

import state.ParcelBackedState;

/**
 * Creator for several parcelable types; the index passed to the constructor selects the type.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int a;

    public ParcelableCreator(int type) {
        this.a = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int type = this.a;
        switch (type) {
            case 0:
                return new ActivityResult(parcel);
            case 1:
                return new l_2(parcel);
            case 2:
                return new m_2(parcel);
            case 3:
                return new u0_2(parcel);
            case 4:
                return new ParcelBackedState(parcel);
            case 5:
                return new androidx.fragment.app.b_2(parcel);
            case 6:
                return new l0_2(parcel);
            case 7:
                return new p0_2(parcel);
            case 8:
                return new t0_2(parcel);
            case 9:
                return new ParcelState(parcel);
            case 10:
                return new ParcelStateRecord(parcel);
            case 11:
                return new ParcelStateEntry(parcel);
            case 12:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 13:
                return new ParcelSnapshot(parcel);
            case 14: {
                int end = e_2.K(parcel);
                boolean flag = false;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        flag = e_2.A(parcel, readInt);
                    } else if (c != '\u0002') {
                        e_2.H(parcel, readInt);
                    } else {
                        binder = e_2.B(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new FlaggedBinder(flag, binder);
            }
            case 15: {
                int end = e_2.K(parcel);
                IBinder binder = null;
                IBinder secondBinder = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        flag = e_2.A(parcel, readInt);
                    } else if (c == '\u0002') {
                        binder = e_2.B(parcel, readInt);
                    } else if (c != '\u0003') {
                        e_2.H(parcel, readInt);
                    } else {
                        secondBinder = e_2.B(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new FlaggedBinderPair(flag, binder, secondBinder);
            }
            case 16: {
                int end = e_2.K(parcel);
                String second = null;
                String first = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        first = e_2.l(parcel, readInt);
                    } else if (c != '\u0002') {
                        e_2.H(parcel, readInt);
                    } else {
                        second = e_2.l(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new StringPairParcel(first, second);
            }
            case 17: {
                int end = e_2.K(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != '\u0002') {
                        e_2.H(parcel, readInt);
                    } else {
                        value = e_2.C(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new IntValueParcel(value);
            }
            case 18: {
                int end = e_2.K(parcel);
                String name = null;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        firstValue = e_2.C(parcel, readInt);
                    } else if (c == '\u0002') {
                        secondValue = e_2.C(parcel, readInt);
                    } else if (c != '\u0003') {
                        e_2.H(parcel, readInt);
                    } else {
                        name = e_2.l(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new NamedIntPairParcel(name, firstValue, secondValue);
            }
            case 19: {
                int end = e_2.K(parcel);
                String firstText = null;
                int code = 0;
                String secondText = null;
                ChainedInfoParcel cause = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        code = e_2.C(parcel, readInt);
                    } else if (c == '\u0002') {
                        firstText = e_2.l(parcel, readInt);
                    } else if (c == '\u0003') {
                        secondText = e_2.l(parcel, readInt);
                    } else if (c == '\u0004') {
                        cause = (ChainedInfoParcel) e_2.k(parcel, readInt, ChainedInfoParcel.CREATOR);
                    } else if (c != '\u0005') {
                        e_2.H(parcel, readInt);
                    } else {
                        binder = e_2.B(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new ChainedInfoParcel(code, firstText, secondText, cause, binder);
            }
            case 20: {
                int end = e_2.K(parcel);
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        firstValue = e_2.C(parcel, readInt);
                    } else if (c != '\u0002') {
                        e_2.H(parcel, readInt);
                    } else {
                        secondValue = e_2.C(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new IntPairParcel(firstValue, secondValue);
            }
            case 21: {
                int end = e_2.K(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != '\u000f') {
                        e_2.H(parcel, readInt);
                    } else {
                        text = e_2.l(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new StringValueParcel(text);
            }
            case 22: {
                int end = e_2.K(parcel);
                boolean thirdFlag = false;
                boolean secondFlag = false;
                boolean firstFlag = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0002') {
                        firstFlag = e_2.A(parcel, readInt);
                    } else if (c == '\u0003') {
                        secondFlag = e_2.A(parcel, readInt);
                    } else if (c != '\u0004') {
                        e_2.H(parcel, readInt);
                    } else {
                        thirdFlag = e_2.A(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new FlagTripleParcel(firstFlag, secondFlag, thirdFlag);
            }
            case 23: {
                int end = e_2.K(parcel);
                long longField2 = 0;
                Location location = null;
                String stringField17 = null;
                String stringField24 = null;
                StringValueParcel valueField10 = null;
                ArrayList listField22 = null;
                StringPairParcel pairField19 = null;
                String stringField21 = null;
                ArrayList listField15 = null;
                String stringField16 = null;
                ArrayList listField5 = null;
                int intField20 = 0;
                boolean flagField6 = false;
                boolean flagField8 = false;
                boolean flagField18 = false;
                int intField7 = 0;
                int intField4 = 0;
                int intField1 = 0;
                int intField23 = 0;
                String stringField9 = null;
                String stringField12 = null;
                Bundle bundleField13 = null;
                Bundle bundleField14 = null;
                Bundle bundleField3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intField1 = e_2.C(parcel, readInt);
                            break;
                        case 2:
                            longField2 = e_2.D(parcel, readInt);
                            break;
                        case 3:
                            bundleField3 = e_2.j(parcel, readInt);
                            break;
                        case 4:
                            intField4 = e_2.C(parcel, readInt);
                            break;
                        case 5:
                            listField5 = e_2.m(parcel, readInt);
                            break;
                        case 6:
                            flagField6 = e_2.A(parcel, readInt);
                            break;
                        case 7:
                            intField7 = e_2.C(parcel, readInt);
                            break;
                        case '\b':
                            flagField8 = e_2.A(parcel, readInt);
                            break;
                        case '\t':
                            stringField9 = e_2.l(parcel, readInt);
                            break;
                        case '\n':
                            valueField10 = (StringValueParcel) e_2.k(parcel, readInt, StringValueParcel.CREATOR);
                            break;
                        case 11:
                            location = (Location) e_2.k(parcel, readInt, Location.CREATOR);
                            break;
                        case '\f':
                            stringField12 = e_2.l(parcel, readInt);
                            break;
                        case '\r':
                            bundleField13 = e_2.j(parcel, readInt);
                            break;
                        case 14:
                            bundleField14 = e_2.j(parcel, readInt);
                            break;
                        case 15:
                            listField15 = e_2.m(parcel, readInt);
                            break;
                        case 16:
                            stringField16 = e_2.l(parcel, readInt);
                            break;
                        case 17:
                            stringField17 = e_2.l(parcel, readInt);
                            break;
                        case 18:
                            flagField18 = e_2.A(parcel, readInt);
                            break;
                        case 19:
                            pairField19 = (StringPairParcel) e_2.k(parcel, readInt, StringPairParcel.CREATOR);
                            break;
                        case 20:
                            intField20 = e_2.C(parcel, readInt);
                            break;
                        case 21:
                            stringField21 = e_2.l(parcel, readInt);
                            break;
                        case 22:
                            listField22 = e_2.m(parcel, readInt);
                            break;
                        case 23:
                            intField23 = e_2.C(parcel, readInt);
                            break;
                        case 24:
                            stringField24 = e_2.l(parcel, readInt);
                            break;
                        default:
                            e_2.H(parcel, readInt);
                            break;
                    }
                }
                e_2.r(parcel, end);
                return new RequestParcel(intField1, longField2, bundleField3, intField4, listField5, flagField6, intField7, flagField8, stringField9, valueField10, location, stringField12, bundleField13, bundleField14, listField15, stringField16, stringField17, flagField18, pairField19, intField20, stringField21, listField22, intField23, stringField24);
            }
            case 24: {
                int end = e_2.K(parcel);
                int intField3 = 0;
                int intField4 = 0;
                int intField6 = 0;
                boolean flagField5 = false;
                boolean flagField9 = false;
                boolean flagField10 = false;
                boolean flagField11 = false;
                boolean flagField12 = false;
                boolean flagField13 = false;
                boolean flagField14 = false;
                boolean flagField15 = false;
                boolean flagField16 = false;
                int intField7 = 0;
                NestedConfigParcel[] children = null;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            name = e_2.l(parcel, readInt);
                            break;
                        case 3:
                            intField3 = e_2.C(parcel, readInt);
                            break;
                        case 4:
                            intField4 = e_2.C(parcel, readInt);
                            break;
                        case 5:
                            flagField5 = e_2.A(parcel, readInt);
                            break;
                        case 6:
                            intField6 = e_2.C(parcel, readInt);
                            break;
                        case 7:
                            intField7 = e_2.C(parcel, readInt);
                            break;
                        case '\b':
                            children = (NestedConfigParcel[]) e_2.n(parcel, readInt, NestedConfigParcel.CREATOR);
                            break;
                        case '\t':
                            flagField9 = e_2.A(parcel, readInt);
                            break;
                        case '\n':
                            flagField10 = e_2.A(parcel, readInt);
                            break;
                        case 11:
                            flagField11 = e_2.A(parcel, readInt);
                            break;
                        case '\f':
                            flagField12 = e_2.A(parcel, readInt);
                            break;
                        case '\r':
                            flagField13 = e_2.A(parcel, readInt);
                            break;
                        case 14:
                            flagField14 = e_2.A(parcel, readInt);
                            break;
                        case 15:
                            flagField15 = e_2.A(parcel, readInt);
                            break;
                        case 16:
                            flagField16 = e_2.A(parcel, readInt);
                            break;
                        default:
                            e_2.H(parcel, readInt);
                            break;
                    }
                }
                e_2.r(parcel, end);
                return new NestedConfigParcel(name, intField3, intField4, flagField5, intField6, intField7, children, flagField9, flagField10, flagField11, flagField12, flagField13, flagField14, flagField15, flagField16);
            }
            case 25: {
                int end = e_2.K(parcel);
                String text = null;
                int firstValue = 0;
                int secondValue = 0;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        firstValue = e_2.C(parcel, readInt);
                    } else if (c == '\u0002') {
                        secondValue = e_2.C(parcel, readInt);
                    } else if (c == '\u0003') {
                        text = e_2.l(parcel, readInt);
                    } else if (c != '\u0004') {
                        e_2.H(parcel, readInt);
                    } else {
                        longValue = e_2.D(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new TimedRecordParcel(firstValue, secondValue, longValue, text);
            }
            case 26: {
                int end = e_2.K(parcel);
                String stringField1 = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                Bundle bundleField4 = null;
                ChainedInfoParcel infoField3 = null;
                String stringField8 = null;
                long longField2 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            stringField1 = e_2.l(parcel, readInt);
                            break;
                        case 2:
                            longField2 = e_2.D(parcel, readInt);
                            break;
                        case 3:
                            infoField3 = (ChainedInfoParcel) e_2.k(parcel, readInt, ChainedInfoParcel.CREATOR);
                            break;
                        case 4:
                            bundleField4 = e_2.j(parcel, readInt);
                            break;
                        case 5:
                            stringField5 = e_2.l(parcel, readInt);
                            break;
                        case 6:
                            stringField6 = e_2.l(parcel, readInt);
                            break;
                        case 7:
                            stringField7 = e_2.l(parcel, readInt);
                            break;
                        case '\b':
                            stringField8 = e_2.l(parcel, readInt);
                            break;
                        default:
                            e_2.H(parcel, readInt);
                            break;
                    }
                }
                e_2.r(parcel, end);
                return new EventRecordParcel(stringField1, longField2, infoField3, bundleField4, stringField5, stringField6, stringField7, stringField8);
            }
            case 27: {
                int end = e_2.K(parcel);
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != '\u0002') {
                        e_2.H(parcel, readInt);
                    } else {
                        code = e_2.C(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new IntCodeParcel(code);
            }
            case 28: {
                int end = e_2.K(parcel);
                int firstValue = 0;
                int secondValue = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0001') {
                        firstValue = e_2.C(parcel, readInt);
                    } else if (c == '\u0002') {
                        secondValue = e_2.C(parcel, readInt);
                    } else if (c != '\u0003') {
                        e_2.H(parcel, readInt);
                    } else {
                        bundle = e_2.j(parcel, readInt);
                    }
                }
                e_2.r(parcel, end);
                return new BundleResultParcel(firstValue, secondValue, bundle);
            }
            default: {
                int end = e_2.K(parcel);
                GoogleSignInOptions googleSignInOptions = null;
                String consumerPackage = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == '\u0002') {
                        consumerPackage = e_2.l(parcel, readInt);
                    } else if (c != '\u0005') {
                        e_2.H(parcel, readInt);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) e_2.k(parcel, readInt, GoogleSignInOptions.CREATOR);
                    }
                }
                e_2.r(parcel, end);
                return new SignInConfiguration(consumerPackage, googleSignInOptions);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.a) {
            case 0:
                return new ActivityResult[size];
            case 1:
                return new l_2[size];
            case 2:
                return new m_2[size];
            case 3:
                return new u0_2[size];
            case 4:
                return new ParcelBackedState[size];
            case 5:
                return new androidx.fragment.app.b_2[size];
            case 6:
                return new l0_2[size];
            case 7:
                return new p0_2[size];
            case 8:
                return new t0_2[size];
            case 9:
                return new ParcelState[size];
            case 10:
                return new ParcelStateRecord[size];
            case 11:
                return new ParcelStateEntry[size];
            case 12:
                return new ParcelImpl[size];
            case 13:
                return new ParcelSnapshot[size];
            case 14:
                return new FlaggedBinder[size];
            case 15:
                return new FlaggedBinderPair[size];
            case 16:
                return new StringPairParcel[size];
            case 17:
                return new IntValueParcel[size];
            case 18:
                return new NamedIntPairParcel[size];
            case 19:
                return new ChainedInfoParcel[size];
            case 20:
                return new IntPairParcel[size];
            case 21:
                return new StringValueParcel[size];
            case 22:
                return new FlagTripleParcel[size];
            case 23:
                return new RequestParcel[size];
            case 24:
                return new NestedConfigParcel[size];
            case 25:
                return new TimedRecordParcel[size];
            case 26:
                return new EventRecordParcel[size];
            case 27:
                return new IntCodeParcel[size];
            case 28:
                return new BundleResultParcel[size];
            default:
                return new SignInConfiguration[size];
        }
    }
}
