/*
 * Collects the constants that XNContentProvider and its database helper rely on: the database file
 * name and schema version, the table and column names of three tables, and the content URIs built
 * from the application's authority. The nested class inherits the _ID column name from
 * BaseColumns, and every table uses it as its integer primary key. Table and column constants are
 * shared by the CREATE TABLE statements, the provider's projection maps and callers, so renaming
 * one changes the column in all of them at once, which only takes effect on an existing install
 * after a version bump. The URIs are computed once, when the nested class is first initialized, so
 * MyApplication must already return its instance and authority by then.
 */
package com.garribex.providers;

import android.net.Uri;
import android.provider.BaseColumns;

import com.garribex.application.MyApplication;

public class ProviderMeta {

    /**
     * File name passed to the SQLiteOpenHelper; changing it makes the app open a new, empty
     * database rather than migrate the old one.
     */
    public static final String DB_NAME = "xnDB";
    /**
     * Raising this makes the helper's onUpgrade drop and rebuild all three tables, so every stored
     * channel, story and story content row is lost.
     */
    public static final int DB_VERSION = 13;

    private ProviderMeta() {
    }

    /**
     * 数据库结构描述类。
     */
    static public class ProviderTableMeta implements BaseColumns {

		/**
		 * Several tables reuse the same column text, such as title, content and img_url; the names
		 * only need to be unique within one table.
		 */
		public static final String CHANNEL_TABLE_NAME = "TBChannel";	// 频道表名
        public static final String CHANNEL_CHANNELID = "channelid";
        public static final String CHANNEL_ORDER_IDX = "order_idx";
        public static final String CHANNEL_STATUS = "status";
        public static final String CHANNEL_TITLE = "title";
        public static final String CHANNEL_ICON_URL = "icon_url";
        public static final String CHANNEL_CONTENT= "content";
        public static final String CHANNEL_SHOW_LOGO= "show_channel_logo";
        public static final String CHANNEL_IMG_URL= "img_url";
        /**
         * Used by the provider only for channel queries that pass no sort order: rows go by order
         * index, and channel id breaks ties between equal indexes.
         */
        public static final String CHANNEL_DEFAULT_SORT_ORDER = "order_idx,channelid";

        /**
         * The story table has no unique constraint, unlike the channel table, so the same storyid
         * can be stored in more than one row.
         */
        public static final String STORY_TABLE_NAME = "TBStory";	// 故事表名
        public static final String STORY_storyid = "storyid";
        public static final String STORY_userid = "userid";
        public static final String STORY_title = "title";
        public static final String STORY_nickname = "nickname";
        public static final String STORY_cover1_url= "cover1_url";
        public static final String STORY_accountid = "accountid";
        public static final String STORY_follow_count = "follow_count";
        public static final String STORY_follow= "follow";
        public static final String STORY_good_count= "good_count";
        public static final String STORY_good = "good";
        public static final String STORY_share_count = "share_count";
        public static final String STORY_notice_count = "notice_count";
        public static final String STORY_signature = "signature";
        public static final String STORY_latest_update_on = "latest_update_on";
        public static final String STORY_createtime= "createtime";

        /**
         * Story content rows carry a storyid column with the same name as the story table's
         * column, and orderidx places items within their story.
         */
        public static final String STORYCONTENT_TABLE_NAME = "TBStoryContent";	// 故事内容表名
        public static final String STORYCONTENT_storyid = "storyid";
        public static final String STORYCONTENT_userid = "userid";
        public static final String STORYCONTENT_title = "title";
        public static final String STORYCONTENT_content = "content";
        public static final String STORYCONTENT_img_url= "img_url";
        public static final String STORYCONTENT_storycontentid = "storycontentid";
        public static final String STORYCONTENT_dtype = "dtype";
        public static final String STORYCONTENT_orderidx= "orderidx";
        public static final String STORYCONTENT_str8 = "str8";
        
        /**
         * The provider's matcher is built from the authority string resource, so these URIs only
         * reach it when MyApplication's authority is the same text.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + MyApplication.getInstance().getAuthority() + "/");
        /**
         * Insert answers with this URI plus the new row id, for example channel row 5 becomes this
         * URI followed by /5, which matches the channel/# pattern.
         */
        public static final Uri CONTENT_URI_CHANNEL = Uri.parse("content://"
                + MyApplication.getInstance().getAuthority() + "/channel");
        public static final Uri CONTENT_URI_STORY = Uri.parse("content://"
                + MyApplication.getInstance().getAuthority() + "/story");
        public static final Uri CONTENT_URI_STORYCONTENT = Uri.parse("content://"
        		+ MyApplication.getInstance().getAuthority() + "/storycontent");
        /**
         * The provider's getType returns this value only for the root URI.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.owncloud.file";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.owncloud.file";
    }
}
