/*
 * Works out a yes-or-no device verdict once and caches it in public static fields. The verdict is
 * true only when neither system-property check matches, Patch reports that it is available, and
 * the SDK level is in range; isBlocked can then override it to false.
 */
package com.valnovel.billing.util;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceCheck 
{

	public static boolean checked = false;
	
	public static boolean result = false;
	
	public synchronized static boolean isPatchedCached()
	{
		// checked is set before result is computed. The method is synchronized so that a second
		// caller waits for result instead of reading it half-done.
		if(checked)
		{
			return result;
		}
		else
		{
			checked = true;
			
			if (!isYunOsOrLemur() && Patch.isAvailable() && isSdkSupported()) 
			{
				result = true;
			} 
			
			if (isBlocked()) 
			{
				result = false;
			}

			return result;
		}
	}
	
	private static boolean isYunOsOrLemur() 
    {
        String version = null;

        String vm = null;

        try 
        {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[] { String.class });
            version = (String) get.invoke(null, new Object[] { "ro.yunos.version" });
            vm = (String) get.invoke(null, new Object[] { "java.vm.name" });
        } 
        catch (Exception e) 
        {
        }

        // A reflection failure leaves both strings null, and that counts as no match.
        return ((vm != null) && (vm.toLowerCase().contains("lemur")))
                || ((version != null) && (version.trim().length() > 0));
    }
    
    private static boolean isSdkSupported() 
    {
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M));
    }
	
	private static boolean isBlocked() 
    {
		return false;
    }
	
}
