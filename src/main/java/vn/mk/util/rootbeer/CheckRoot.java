/*
 * Static helper that asks the RootBeer library whether the device looks rooted; its constructor
 * throws, so it is only used through its static method.
 */
package vn.mk.util.rootbeer;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

public final class CheckRoot
{
    public CheckRoot() throws InstantiationException
    {
        throw new InstantiationException("This class is not for instantiation");
    }

    public static boolean isRooted(Context context)
    {
        RootBeer rootBeer = new RootBeer(context);
        return rootBeer.isRooted();
    }
}
