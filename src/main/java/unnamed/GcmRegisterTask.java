/*
 * Background task that gets a GCM registration id for its GcmRegistrar. It writes the id, the log
 * line and the stored copy back through the registrar's fields. doInBackground runs off the UI
 * thread, and onPostExecute hands its status message to onRegistered on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

class GcmRegisterTask extends AsyncTask<Void, Void, String> {
	
	final GcmRegistrar owner;
	
	GcmRegisterTask(GcmRegistrar owner) {
		this.owner = owner;
	}
	
	@Override
	protected String doInBackground(Void... voidParams) {
		String message;
		try {
			// Creates the client here if the registrar has none yet.
			if(owner.gcm == null) {
				owner.gcm = GoogleCloudMessaging.getInstance(owner.context);
				}
			owner.registrationId = owner.gcm.register(owner.senderId);			
			message = "Device registered, registration ID=" + owner.registrationId;
			owner.logRegistrationId();
			owner.storeRegistrationId(owner.context, owner.registrationId);
		} catch (Throwable ex) {
			message = "Warning: register GCM: " + ex.getMessage();
			AppUtils.logError(message);
			Logger.logMessage(message);
		}
		return message;
	}
	
	/**
	 * Empty hook; a subclass can override it to act on the message.
	 */
	protected void onRegistered( String message) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		onRegistered(result);
	}
}
