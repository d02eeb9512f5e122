package com.ixravik.customviews;

import com.ixravik.UserRole;
import com.ixravik.util.ThreadRegistry;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Allows to save the logged in users until they reach destination host (they are redirected)
 * If user does not reach target host after specific intervals (@see RemoteLoginQueue#getLifetime in
 * seconds), the entry in Map is discarded
 */
public class RemoteLoginQueue {
	/**
	 * Helper class, allowing the users to save their starting time
	 * when it was added to the queue
	 */
	private class RoleWrapper {
		private long savedTime =0;
		private UserRole role = null;
		private String key=null;
		/**
		 * Returns the time at which the role was saved
		 * @return
		 */
		public long getSavedTime() {
			return savedTime;
		}

		public UserRole getRole() {
			return role;
		}

		public String getKey() {
			return key;
		}

		public RoleWrapper(UserRole role) {
			// Time in milliseconds, compared against System.currentTimeMillis when checking
			// expiry.
			this.savedTime=new java.util.Date().getTime();
			this.role = role;
			// The key is ten letters and digits drawn from SecureRandom. A repeated key replaces
			// the earlier entry in the map.
			this.key =RandomStringUtils.random(10, 0, 0, true, true, null, KEY_RANDOM);
		}	
	}
	
	/**
	 * Expires the sessions after given interval
	 */
	private static class RemoteLoginExpiryThread extends Thread {
		private static RemoteLoginExpiryThread thread=null;
		
		/**
		 * Called internally by the thread, it expires
		 * the session after given interval
		 */
		private final synchronized void checkSessions(){
			// we will just check if there is a queue and check
			if(RemoteLoginQueue.isInitialized()) RemoteLoginQueue.getQueue().checkCachedRoles();
		}
		
		/**
		 * Runs until interrupted, checking about once per second. On interrupt the static
		 * reference is cleared, so ensureStarted creates a new thread.
		 */
		public void run() {
			for(;;) {
				// check periodically the queue with saved logins
				checkSessions();
				try {
					// interval between checks
					sleep(1000);					
				} catch (InterruptedException e) {
					// reset so that the thread can be started again
					thread=null;
					return;
				}
			}
		}

		/**
		 * Ensures that expiry thread is started
		 */
		public static synchronized void ensureStarted() {
			// Only one expiry thread exists while the static reference is set. The class lock
			// makes the check and the creation atomic.
			if(thread==null) {
				thread = new RemoteLoginExpiryThread();
				ThreadRegistry.start(thread);
			}
		}
	}
	
	/**
	 * Random source for the saved role keys
	 */
	private static final SecureRandom KEY_RANDOM = new SecureRandom();
	
	/**
	 * Queue object - singleton
	 */
	private static RemoteLoginQueue queue=null;
	
	/**
	 * Default lifetime for a stored login
	 */
	private static final int DEFAULT_LIFETIME=1800; // in seconds 
	/**
	 * Map contains all saved roles for later
	 */
	private Map savedRoles;
	/**
	 * Maximum life time for a stored login
	 */
	private int lifetime;
	
	/**
	 * Returns singleton
	 * @return
	 */
	public static synchronized RemoteLoginQueue getQueue() {
		// The queue is created lazily. After cleanup, the next call builds a new queue with no
		// saved roles and the default lifetime.
		if(queue==null) queue=new RemoteLoginQueue();
		return queue;
	}
	
	/**
	 * The queue is considered to be initialized if queue != null
	 * @return true - if initialized, otherwise - false
	 */
	public static boolean isInitialized(){
		return queue!=null;
	}

    /**
     * Cleanup singleton
     */
    public static synchronized void cleanup()
    {
        queue = null;
    }

    /**
	 * Saves role for later use
	 * @param role
	 * @return
	 */
	public synchronized String saveRoleForLater(UserRole role) {
		// ensure that thread is started
		RemoteLoginExpiryThread.ensureStarted();
		RoleWrapper wrapper=new RoleWrapper(role);
		// --store it
		savedRoles.put(wrapper.getKey(), wrapper);
		return wrapper.getKey();
	}
	
	/**
	 * Delete the old entries - expired.
	 */
	protected synchronized void checkCachedRoles() {
		long currentTime=System.currentTimeMillis();
		Collection roles=savedRoles.values();
		for(Iterator iterator = roles.iterator(); iterator.hasNext();) {
			RoleWrapper element = (RoleWrapper) iterator.next();
			// Removing through the values iterator also removes the entry from the map.
			if(isExpired(element, currentTime)) iterator.remove();
		}
	}
	
	private final boolean isExpired(RoleWrapper roleWrapper) {
		return isExpired(roleWrapper, System.currentTimeMillis());
	}
	
	private final boolean isExpired(RoleWrapper roleWrapper, long currentTime) {
		// Lifetime is in seconds, so the default 1800 gives 1,800,000 ms, or 30 minutes. The
		// comparison is strict, so an entry exactly at the limit is kept. The product is an int
		// and overflows for lifetimes above 2,147,483 seconds.
		return (currentTime-roleWrapper.getSavedTime())>(this.getLifetime()*1000);
	}
	
	/**
	 * Returns saved roles, using key. Should it be null, or role found is expired, null will be returned.
	 * @param key key
	 * @return
	 */
	public synchronized UserRole revokeSavedRole(String key) {
		// The entry is removed whether or not it has expired, so each key can be redeemed once. A
		// second call or an unknown key returns null.
		if(savedRoles.containsKey(key)) {
			RoleWrapper roleWrapper=(RoleWrapper)savedRoles.get(key);
			savedRoles.remove(key);
			// -- if not yet expired - return value
			if(!isExpired(roleWrapper))	return roleWrapper.getRole();
		} 
		return null;
	}

	public int getLifetime() {
		return lifetime;
	}

	public void setLifetime(int lifetime) {
		this.lifetime = lifetime;
	}
	private final void initFields() {
		savedRoles=new HashMap();
		lifetime = DEFAULT_LIFETIME;
	}
	private RemoteLoginQueue() {
		initFields();
	}
}
