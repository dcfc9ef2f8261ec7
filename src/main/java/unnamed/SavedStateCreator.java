/*
 * Parcelable creator that rebuilds Fragment.SavedState objects from a parcel, passing a null class
 * loader, and allocates typed arrays whose slots start null; the generic overrides delegate to the
 * typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class SavedStateCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel in)
    {
        return createSavedState(in);
    }

    @Override
    public Object[] newArray(int size)
    {
        return createSavedStateArray(size);
    }

    public Fragment.SavedState createSavedState(Parcel in)
    {
        return new Fragment.SavedState(in, null);
    }

    public Fragment.SavedState[] createSavedStateArray(int size)
    {
        return new Fragment.SavedState[size];
    }
}
