/*
 * Stand-in for android.support.v4.app.Fragment of the support library (not the real library): only
 * SavedState, the Parcelable state that SavedStateCreator makes; it holds the Bundle read from the
 * Parcel.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the nested SavedState is imitated; the library Fragment's lifecycle methods are absent.
 */
public class Fragment {
    public static class SavedState implements Parcelable {
        final Bundle state;

        public SavedState(Parcel in, ClassLoader loader) {
            state = in.readBundle(loader);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(state);
        }
    }
}
