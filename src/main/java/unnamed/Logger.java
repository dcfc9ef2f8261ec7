/*
 * Sends each log message to a remote endpoint with the user id and a running count, and also
 * reports messages starting with "Error:" to analytics as exceptions.
 */
package unnamed;

public class Logger
{
    static int logCount = 0;
    public static String userId = "(Unknown)";
    private static boolean userIdLocked = false;

    public static void setUserId(String newUserId)
    {
        // The first non-null, non-empty id locks: setUserId("") then "a" then "b" leaves "a".
        if (!userIdLocked)
        {
            userId = newUserId;
            if((userId != null) && (userId.length() != 0))
                userIdLocked = true;
        }
    }

    public static void logMessage(String message)
    {
        try
        {
            if((message.length() > 0) && (message.indexOf("Error:") == 0))
            {
                AnalyticsTracker.sendException(message);
            }
        }
        catch(Throwable e)
        {
            AppUtils.logError("LogAnalytics: GA.sendException: " + e.toString());
        }

        try
        {
            String post = "id=" + java.net.URLEncoder.encode(userId, "UTF-8") + "&message=" + java.net.URLEncoder.encode(message, "UTF-8") + "&i=" + logCount;
            // Counts only posts whose body was built; a null userId or message throws before this.
            logCount += 1;

            AppUtils.postDataAsync("http://user-log.example/analytics.php?user_log=true", post, 5);
        }
        catch(Throwable e)
        {
            AppUtils.logError("LogAnalytics: " + e.toString());			
        }
    }
}
