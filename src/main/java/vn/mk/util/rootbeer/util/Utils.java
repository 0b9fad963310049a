/*
 * Reports whether the system property ro.build.selinux is exactly "1", reading it through
 * reflection.
 */
package vn.mk.util.rootbeer.util;

public final class Utils
{
    public Utils() throws InstantiationException
    {
        throw new InstantiationException("This class is not for instantiation");
    }

    public static boolean isSelinuxFlagInEnabled()
    {
        String selinuxFlag = null;
        try
        {
            // SystemProperties is a hidden API, so it is reached through reflection
            final Class<?> properties = Class.forName("android.os.SystemProperties");
            // get is static, so invoke ignores the receiver passed in.
            selinuxFlag = (String) properties
                    .getMethod("get", String.class)
                    .invoke(properties, "ro.build.selinux");
        }
        catch (Exception e)
        {
        }
        // If reflection fails, selinuxFlag stays null and this returns false.
        return "1".equals(selinuxFlag);
    }
}
