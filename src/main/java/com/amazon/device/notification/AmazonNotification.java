package com.amazon.device.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.util.Log;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

@Deprecated
public class AmazonNotification extends Notification {
    private static final String TAG = "AmazonNotification";
    /** The Category for the legacy Fire TV notification to enable proper rendering */
    public static final String CATEGORY_LEGACY_FIRE_TV_NOTIFICATION = "legacy_firetv_notification";
    /**
     * Required so a parcel yields an AmazonNotification and its extra fields are read back, not a
     * plain Notification.
     */
    public static final Parcelable.Creator<AmazonNotification> CREATOR = new Parcelable.Creator<AmazonNotification>() {
        @Override
        public AmazonNotification createFromParcel(Parcel parcel) {
            return new AmazonNotification(parcel);
        }

        @Override
        public AmazonNotification[] newArray(int size) {
            return new AmazonNotification[size];
        }
    };
	private Bitmap mLargeIcon;
	private Bitmap mSmallIcon;
    private int mType;
    private int mDurationMilliseconds = NotificationDuration.LENGTH_LONG.getDuration();
    /**
     * Kept by the Context-only constructor. The two-argument constructor replaces it and the
     * Parcel constructor reads it.
     */
    private int mCurrentUserId = UserHandle.USER_CURRENT_OR_SELF;
    private Context mContext;
    private String mActionButtonTitle;
	/** Extra for duration */
    public static final String EXTRA_DURATION = "amazon_duration";

	/** Extra for type */
    public static final String EXTRA_TYPE = "amazon_type";

	/** Extra for the Action Button title */
	public static final String EXTRA_ACTION_BUTTON_TITLE = "action_button_title";

	/** Extra for the package that posted the notification */
	public static final String EXTRA_PACKAGE_NAME = "amazon_package_name";

    public AmazonNotification(Context c) {
        this.mContext = c;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: type, duration, user id, then
     * the button title. The context and both icon bitmaps are not parceled, so they are null after
     * unparceling.
     */
    public AmazonNotification(Parcel parcel) {
        super(parcel);
        mType = parcel.readInt();
        mDurationMilliseconds = parcel.readInt();
        mCurrentUserId = parcel.readInt();
		mActionButtonTitle = parcel.readString();
    }

    /**
     * Constructs a simple AmazonNotification. The recommended way to construct
     * AmazonNotifications is with the <code>AmazonNotification.Builder</code>
     * class.
     *
     * @param msgType One of the TYPE_foo values.
     */
    public AmazonNotification(Context c, int msgType) {
		// Every type except TYPE_QUEUED gets the legacy Fire TV category. mCurrentUserId is
		// overwritten with the process uid, replacing the USER_CURRENT_OR_SELF default.
		this(c);
        mType = msgType;
        this.mContext = c;
        mCurrentUserId = android.os.Process.myUid();
		if (msgType != Builder.TYPE_QUEUED) {
			this.category= CATEGORY_LEGACY_FIRE_TV_NOTIFICATION;
		}
    }
    
    /** Set the notification duration */
    public final void setDuration(NotificationDuration duration) {
        mDurationMilliseconds = duration.getDuration();
    }

    /** Get the notification duration */
    public final int getDuration() {
        return mDurationMilliseconds;
    }

    /** 
     * Notification type - one of {@link AmazonNotification.Builder#TYPE_QUEUED},
     * {@link AmazonNotification.Builder#TYPE_INFO},
     * {@link AmazonNotification.Builder#TYPE_MEDIA_INFO} or
     * {@link AmazonNotification.Builder#TYPE_SYSTEM_INFO}. 
     * An AmazonTV notification should have its type set this way.
     */
    public final int getType() {
        return mType;
    }

    /**
     * Set the title
     * @param title The title of the notification
     */
    public final void setTitle(String title) {
        extras.putCharSequence(Notification.EXTRA_TITLE, title);
    }

    /** Get the title of the message */
    public final String getTitle() {
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        return title != null ? title.toString() : "";
    }

    /** Set the text of the message */
    public final void setText(String text) {
        extras.putCharSequence(Notification.EXTRA_TEXT, text);
    }

    /** Get the text of the message */
    public final String getText() {
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        return text != null ? text.toString() : "";
    }

    /** Set the title of the Action Button */
    public final void setActionButtonTitle(String title) {
        // Null becomes "". The Parcel constructor and from() can still leave this null.
        this.mActionButtonTitle = title == null ? "" : title;
    }

    /** Get the Action Button title */
    public final String getActionButtonTitle() {
        return this.mActionButtonTitle;
    }

    /** Get the user under which the notification will run
     * @see android.os.Process#myUid
     */
    public final int getCurrentUserId() {
        return mCurrentUserId;
    }

    /** 
     * Set the small Notification icon from a resource
     * 
     * @hide 
     */
    public final void setSmallIcon(int smallIconResourceID) {
        // Drops the cached bitmap so the next load decodes the new resource id.
        mSmallIcon = null;
        extras.putInt(Notification.EXTRA_SMALL_ICON, smallIconResourceID);
    }
    
    /**
     * Get the small icon's resource ID
     *
     * @hide
     */
    public final int getSmallIconResId() {
        return extras.getInt(Notification.EXTRA_SMALL_ICON);
    }
    
    /** Get the small icon as a Bitmap
     * Same as loadSmallIcon(context) with the stored context
     *
     * @hide
     */
    public final Bitmap getSmallIconBitmap() {
        return loadSmallIcon(mContext);
    }

    /** Get the small icon as a Bitmap from the context provided as parameter.
     * Same as getSmallIconBitmap()
     *
     * @hide
     */
    public final Bitmap loadSmallIcon(Context context) {
        // A cached bitmap is returned even when a different context is passed.
        if (mSmallIcon != null) return mSmallIcon;
        
        if (context != null) {
            // The given context replaces the stored one for later getSmallIconBitmap calls.
            mContext = context;
            int icon = getSmallIconResId();
            // A missing EXTRA_SMALL_ICON reads as 0, which means no icon.
            if (icon > 0) {
                // must load icon with resources of the pkg that
                // posted the notification
                Resources res = getOriginatingResources(mContext);
                if (res != null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, icon);
                    if (bitmap != null) {
                        mSmallIcon = bitmap;
                        return bitmap;
                    }

                    Log.e(TAG, "getSmallIconBitmap: failed to decode icon " + icon +
                            " in package '" + extras.getString(EXTRA_PACKAGE_NAME) + "'");
                }
            }
        }
        return null;
    }

    /**
     * Get the resources for the application that originated (posted) this notification.
     *
     * @hide
     */
    private Resources getOriginatingResources(Context context) {
        // Any failure, including an uninstalled package, is logged and gives null rather than
        // throwing.
        try {
            String pkgName = extras.getString(EXTRA_PACKAGE_NAME);
            if (pkgName != null) {
                PackageManager mgr = context.getPackageManager();
                return mgr.getResourcesForApplication(pkgName);
            } else {
                Log.e(TAG, "getOriginatingResources: null package name!");
            }
        } catch (Exception ex) {
            Log.e(TAG, "getOriginatingResources", ex);
        }
        return null;
    }


    /**
     * Set the large Notification icon
     *
     * @hide 
     */
    public final void setLargeIcon(Bitmap largeIcon) {
        // The bitmap is kept in extras too, so it is parceled and cloned with the notification.
        // Removing the extra stops getLargeIconBitmap from falling back to an older bitmap after
        // this is set to null.
        this.mLargeIcon = largeIcon;
        if (largeIcon != null) {
            this.extras.putParcelable(Notification.EXTRA_LARGE_ICON, largeIcon);
        } else if (this.extras.containsKey(Notification.EXTRA_LARGE_ICON)) {
            this.extras.remove(Notification.EXTRA_LARGE_ICON);
        }
    }
    
    /** Get the large icon as a Bitmap */
    public final Bitmap getLargeIconBitmap() {
        if (mLargeIcon != null) {
            return mLargeIcon;
        }
        
        // Caches the bitmap from extras, where it stays for a later writeToParcel or clone().
        if (this.extras.containsKey(Notification.EXTRA_LARGE_ICON)) {
            mLargeIcon = (Bitmap)this.extras.getParcelable(Notification.EXTRA_LARGE_ICON);    
            return mLargeIcon;
        }
        return null;
    }

    /**
     * Set the content <code>PendingIntent</code> of the notification
     *
     * @param click The PendingIntent Object.
     */
    public final void setContentIntent(PendingIntent click) {
        this.contentIntent = click;
    }

    /** Get the content <code>PendingIntent</code> of the notification */
    public final PendingIntent getContentIntent() {
        return this.contentIntent;
    }
    
	/**
	 * The order of these writes must match the Parcel constructor. Adding a field means adding it
	 * at the same position in both places.
	 */
	@Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(mType);
        parcel.writeInt(mDurationMilliseconds);
        parcel.writeInt(mCurrentUserId);
		parcel.writeString(mActionButtonTitle);
    }

	@Override
    public Notification clone() {
        Notification that;
        if (mType == Builder.TYPE_QUEUED) {
            that = super.clone();
        } else {
            // A parcel round trip copies the four Amazon fields. The context and the cached icons
            // are not carried over; the large icon comes back from extras. setDataPosition(0)
            // rewinds so the constructor reads from the start.
            Parcel p = Parcel.obtain();
            writeToParcel(p, 0);
            p.setDataPosition(0);
            that = new AmazonNotification(p);
            p.recycle();
        }        
        return that;
    }

	@Override
    public String toString() {
        String to;
        if (mType == Builder.TYPE_QUEUED) {
            to = super.toString();
        } else {
            StringBuilder b = new StringBuilder(super.toString());
            // Strips the closing ')' so the extra fields sit inside the base class's parentheses;
            // it is re-added at the end.
            if (b.charAt(b.length() - 1) == ')') {
                b.setLength(b.length() - 1);
            }
            b.append(" type=");
            if (mType == Builder.TYPE_QUEUED) {
                b.append("QUEUED");
            } else if (mType == Builder.TYPE_INFO) {
                b.append("INFO");
            } else if (mType == Builder.TYPE_MEDIA_INFO) {
                b.append("MEDIA_INFO");
            } else if (mType == Builder.TYPE_SYSTEM_INFO) {
                b.append("SYSTEM_INFO");
            } else {
                b.append(mType);
            }

            String title = getTitle();
            b.append(" title=");
            if (title != null && title.length() != 0) {
                // Titles under 10 characters are shown whole. Otherwise the first 10 are kept,
                // e.g. "Downloading update" (18 chars) becomes "Downloadin...".
                if (title.length() < 10) {
                    b.append(title.substring(0));
                } else {
                    b.append(title.substring(0, 10) + "...");
                }
            } else {
                // getTitle returns "" when the title is unset, and that case prints "<empty>".
                b.append("<empty>");
            }

            String text = getText();
            b.append(" text=");
            if (text != null && text.length() != 0) {
                // The same rule with a 16-character limit for the text.
                if (text.length() < 16) {
                    b.append(text.substring(0));
                } else {
                    b.append(text.substring(0, 16) + "...");
                }
            } else {
                b.append("<empty>");
            }

            b.append(" duration=");
            b.append(mDurationMilliseconds);
            b.append(")");
            to = b.toString();
        }
        return to;
    }

    /**
     * Notification duration - one of {@link AmazonNotification.NotificationDuration#LENGTH_EXTRA_LONG},
     * {@link AmazonNotification.NotificationDuration#LENGTH_LONG},
     * {@link AmazonNotification.NotificationDuration#LENGTH_SHORT}
     */
    public static enum NotificationDuration {

        /**
         * An extra long notification duration
         */
        LENGTH_EXTRA_LONG(20000), 
        
        /**
         * A long notification duration
         */
        LENGTH_LONG(8000), 
        
        /**
         * A short notification duration
         */
        LENGTH_SHORT(4000);

        /**
         * Milliseconds: 20000, 8000 or 4000.
         */
        private int duration;

        private NotificationDuration(int duration) {
            this.duration = duration;
        }
        
        /**
         * Returns the integer value used for the duration
         *
         * @return duration specified in milliseconds.
         */
        public int getDuration() {
            return duration;
        }
    }

	/**
	 * Missing extras read as 0. So a notification built with TYPE_QUEUED, or without a duration,
	 * comes back with type 0 (TYPE_QUEUED) and duration 0 ms. The button title then stays null.
	 * messageId is stored in mCurrentUserId.
	 */
	public static AmazonNotification from(Notification nl, int messageId, Context ctx) {
		AmazonNotification an = new AmazonNotification(ctx);
		nl.cloneInto(an, true);
		Bundle extras = nl.extras;
		an.mDurationMilliseconds = extras.getInt(EXTRA_DURATION);
		an.mType = extras.getInt(EXTRA_TYPE);
		an.mActionButtonTitle = extras.getString(EXTRA_ACTION_BUTTON_TITLE);
		an.mCurrentUserId = messageId;
		return an;
	}
    
    @Deprecated
    public static class Builder extends Notification.Builder {
                
        /**
         * Queued message categories.
         */
        @FireOsSdk
        public static final int TYPE_QUEUED = 0;

        /**
         * Deprecated fire os notification categories.
         */
        @FireOsSdk
        public static final int TYPE_INFO = 1;
        @FireOsSdk
        public static final int TYPE_MEDIA_INFO = 2;
        @FireOsSdk
        public static final int TYPE_SYSTEM_INFO = 3;
		
		
        /**
         * Defaults: TYPE_QUEUED and LENGTH_LONG (8000 ms).
         */
        private int mType = TYPE_QUEUED;
        private Context mContext;
        private int mCurrentUserId = UserHandle.USER_CURRENT;
        private NotificationDuration mDurationEnum = NotificationDuration.LENGTH_LONG;

        private String mActionButtonTitle;

        /**
         * Constructs a new builder with the defaults: type (0 = QUEUED) and
         * duration (8000 ms). With the 0 type, build() behaves like the
         * normal builder.
         */
        @FireOsSdk
        public Builder(Context c) {
            super(c);
            mContext = c;
        }

        @Override
        public final Notification build() {
            // Only non-queued types get the Amazon extras and legacy category. A queued build is a
            // plain Notification. These extras are what from() reads back.
            final Notification n = super.build();
            if (mType != TYPE_QUEUED) {
                if (this.mActionButtonTitle != null) {
                    n.extras.putString(EXTRA_ACTION_BUTTON_TITLE, this.mActionButtonTitle);
                }
                // With a null duration no EXTRA_DURATION is written, so from() yields 0 ms.
                if (mDurationEnum != null) {
                    n.extras.putInt(EXTRA_DURATION, mDurationEnum.getDuration());
                }	
                n.extras.putInt(EXTRA_TYPE, mType);
                n.category = CATEGORY_LEGACY_FIRE_TV_NOTIFICATION;
            }
            return n;
        }

        /** Set the type of the notification */  
        @FireOsSdk
        public final void setType(int type) {
            // Returns void, so it cannot be chained.
            this.mType = type;
        }

        /** Get the id of the user which will run the notification 
         * @see UserHandle
         */  
        public final int getCurrentUserId() {
            return mCurrentUserId;
        }

        /**
         * Covariant overrides so chained calls stay typed as Builder and can continue with
         * setDuration or setActionButtonTitle.
         */
        @Override
        public Builder setContentText(CharSequence text) {
            return (Builder) super.setContentText(text);
        }

        @Override
        public Builder setContentTitle(CharSequence title){
            return (Builder) super.setContentTitle(title);
        }

        @Override
        public Builder setSmallIcon(int icon){
            return (Builder) super.setSmallIcon(icon);
        }

        @Override
        public Builder setLargeIcon(Bitmap icon){
            return (Builder) super.setLargeIcon(icon);
        }

        @Override
        public Builder setContentIntent(PendingIntent intent){
            return (Builder) super.setContentIntent(intent);
        }

        /** Set the title of the custom Action Button */
        public final Builder setActionButtonTitle(String actionButtonTitle) {
            this.mActionButtonTitle = actionButtonTitle;
            return this;
        }

        /** Set the duration of the notification */
        public final Builder setDuration(NotificationDuration duration) {
            mDurationEnum = duration;
            return this;
        }

        /** Get the duration of the notification */
        public final NotificationDuration getDuration() {
            return mDurationEnum;
        }
    }
}
