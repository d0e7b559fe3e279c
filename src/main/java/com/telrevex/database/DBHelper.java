/*
 * Keeps the app's local SQLite store through ORMLite. One shared helper, obtained from
 * getInstance, creates the entity tables when the database file is first made. When the schema
 * version rises, it drops those tables and builds them again, which loses their stored rows. Code
 * elsewhere asks a getter for the DAO of the entity it needs, and each getter builds its DAO on
 * first call and caches it in a field. Because the DAOs are runtime-exception wrappers, SQL
 * failures reach callers unchecked. close shuts the underlying helper and nulls the cached DAO
 * fields it lists, so later getter calls build fresh DAOs on the same shared instance.
 */
package com.telrevex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telrevex.models.Author;
import com.telrevex.models.Comment;
import com.telrevex.models.FNSCoach;
import com.telrevex.models.FNSFacility;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgram;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.FavoritesAuthor;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.Media;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.DeletedMessage;
import com.telrevex.models.Messages.Members;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageMedia;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.Messages.PostedBy;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.MyAuthor;
import com.telrevex.models.MyCoach;
import com.telrevex.models.MyFacility;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyMedia;
import com.telrevex.models.MyPost;
import com.telrevex.models.MyProgram;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.NotificationToken;
import com.telrevex.models.Post;
import com.telrevex.models.Role;
import com.telrevex.utils.FNSLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Subclassing OrmLiteSqliteOpenHelper lets Android's open-helper machinery call onCreate and
 * onUpgrade with an ORMLite ConnectionSource, which TableUtils and the DAOs use instead of raw
 * SQL.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Compared with the version stored in the database file. Raising it makes the framework call
     * onUpgrade, which drops and recreates the tables, so the rows held in them are lost on such
     * an upgrade.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name under the app's private databases directory. A different name would open a new,
     * empty database rather than reuse the existing one.
     */
    private static final String DATABASE_NAME = "fns.db";
    /**
     * Process-wide instance, read and assigned only inside the synchronized getInstance.
     */
    private static DBHelper singleton;
    private Context context;
    private SQLiteDatabase myDataBase;

    /**
     * DAO caches. Each starts null and is set by its matching getter on first use, so no DAO is
     * built until some caller needs that entity.
     */
    private RuntimeExceptionDao<FavoritesAuthor, Integer> favAuthorDao = null;
    private RuntimeExceptionDao<FavoritesFeeds, Integer> favFeedsDao = null;
    private RuntimeExceptionDao<FavoritesPost, Integer> favPostsDao = null;
    private RuntimeExceptionDao<FavoritesMedia, Integer> favMediaDao = null;

    private RuntimeExceptionDao<Author, Integer> authorDao = null;
    private RuntimeExceptionDao<FNSFeeds, Integer> feedsDao = null;
    private RuntimeExceptionDao<Post, Integer> postsDao = null;
    private RuntimeExceptionDao<Media, Integer> mediaDao = null;

    private RuntimeExceptionDao<MyAuthor, Integer> myAuthorDao = null;
    private RuntimeExceptionDao<MyFeeds, Integer> myFeedsDao = null;
    private RuntimeExceptionDao<MyPost, Integer> myPostsDao = null;
    private RuntimeExceptionDao<MyMedia, Integer> myMediaDao = null;

    private RuntimeExceptionDao<Comment, Integer> commentDao = null;
    private RuntimeExceptionDao<FeedsComments, Integer> feedsCommentsDao = null;

    private RuntimeExceptionDao<MessageConversations, Integer> messageConversationseDao = null;
    private RuntimeExceptionDao<Conversation, Integer> conversationDao = null;
    private RuntimeExceptionDao<Members, Integer> membersDao = null;
    private RuntimeExceptionDao<Messages, Integer> messagesDao = null;
    private RuntimeExceptionDao<Message, Integer> messageDao = null;
    private RuntimeExceptionDao<PostedBy, Integer> postedByDao = null;
    private RuntimeExceptionDao<MessageMedia, Integer> messageMediaDao = null;
    private RuntimeExceptionDao<Role, Integer> roleDao = null;
    private RuntimeExceptionDao<MessageUsers, Integer> messageUsersDao = null;
    private RuntimeExceptionDao<Users, Integer> usersDao = null;
    private RuntimeExceptionDao<DeletedMessage, Integer> deletedMessageDao = null;

    private RuntimeExceptionDao<MyProgramsData, Integer> myProgramDataDao = null;
    private RuntimeExceptionDao<MyFacility, Integer> myFacilityDao = null;
    private RuntimeExceptionDao<MyProgram, Integer> myProgramDao = null;

    private RuntimeExceptionDao<FNSProgramsData, Integer> fnsProgramDataDao = null;
    private RuntimeExceptionDao<FNSFacility, Integer> fnsFacilityDao = null;
    private RuntimeExceptionDao<FNSProgram, Integer> fnsProgramDao = null;

    private RuntimeExceptionDao<MyCoach, Integer> myCoachDao = null;
    private RuntimeExceptionDao<FNSCoach, Integer> fnsCoachDao = null;

    private RuntimeExceptionDao<NotificationToken, Integer> notificationTokenDao = null;

    /**
     * Private so instances come only from getInstance. The application context outlives any
     * Activity, so the helper never keeps a screen alive. The null factory makes SQLite use its
     * default cursors.
     */
    private DBHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling for the first time cannot build two helpers over one
     * file. The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (singleton == null) {
            singleton = new DBHelper(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Run by the framework when the database file has no schema yet (stored version 0), and again
     * by onUpgrade after the drops. Plain createTable fails if the table already exists, which is
     * why onUpgrade must drop before calling this.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // The Android open-helper runs onCreate inside a transaction. The exception rethrown below
        // therefore rolls back the tables made so far, and the next open starts creation again
        // from scratch.
        try {
            TableUtils.createTable(connectionSource, FavoritesFeeds.class);
            TableUtils.createTable(connectionSource, FavoritesPost.class);
            TableUtils.createTable(connectionSource, FavoritesMedia.class);
            TableUtils.createTable(connectionSource, FavoritesAuthor.class);

            TableUtils.createTable(connectionSource, MyFeeds.class);
            TableUtils.createTable(connectionSource, MyPost.class);
            TableUtils.createTable(connectionSource, MyMedia.class);
            TableUtils.createTable(connectionSource, MyAuthor.class);

            TableUtils.createTable(connectionSource, FNSFeeds.class);
            TableUtils.createTable(connectionSource, Post.class);
            TableUtils.createTable(connectionSource, Media.class);
            TableUtils.createTable(connectionSource, Author.class);

            TableUtils.createTable(connectionSource, FeedsComments.class);
            TableUtils.createTable(connectionSource, Comment.class);

            TableUtils.createTable(connectionSource, MessageConversations.class);
            TableUtils.createTable(connectionSource, Conversation.class);
            TableUtils.createTable(connectionSource, Members.class);
            TableUtils.createTable(connectionSource, Messages.class);
            TableUtils.createTable(connectionSource, Message.class);
            TableUtils.createTable(connectionSource, PostedBy.class);
            TableUtils.createTable(connectionSource, MessageMedia.class);
            TableUtils.createTable(connectionSource, Role.class);
            TableUtils.createTable(connectionSource, DeletedMessage.class);

            TableUtils.createTable(connectionSource, MyProgramsData.class);
            TableUtils.createTable(connectionSource, MyFacility.class);
            TableUtils.createTable(connectionSource, MyProgram.class);

            TableUtils.createTable(connectionSource, FNSProgramsData.class);
            TableUtils.createTable(connectionSource, FNSFacility.class);
            TableUtils.createTable(connectionSource, FNSProgram.class);

            TableUtils.createTable(connectionSource, MyCoach.class);
            TableUtils.createTable(connectionSource, FNSCoach.class);

            // Unlike the calls above, this one tolerates an existing table, so this step does not
            // abort creation when that table is already there.
            TableUtils.createTableIfNotExists(connectionSource, NotificationToken.class);

        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so the failure is logged and rethrown
            // unchecked, and opening the database fails.
            FNSLogger.i(DBHelper.class.getName(), "Can't create database");
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores oldVersion and newVersion. Whatever the step (say 1 to 2), every listed table is
     * dropped and rebuilt empty, with no migration of existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {

            // The true flag tells ORMLite to ignore errors from each drop. A table that is already
            // missing therefore does not stop the remaining drops or the rebuild.
            TableUtils.dropTable(connectionSource, FavoritesFeeds.class, true);
            TableUtils.dropTable(connectionSource, FavoritesPost.class, true);
            TableUtils.dropTable(connectionSource, FavoritesMedia.class, true);
            TableUtils.dropTable(connectionSource, FavoritesAuthor.class, true);

            TableUtils.dropTable(connectionSource, MyFeeds.class, true);
            TableUtils.dropTable(connectionSource, MyPost.class, true);
            TableUtils.dropTable(connectionSource, MyMedia.class, true);
            TableUtils.dropTable(connectionSource, MyAuthor.class, true);

            TableUtils.dropTable(connectionSource, FNSFeeds.class, true);
            TableUtils.dropTable(connectionSource, Post.class, true);
            TableUtils.dropTable(connectionSource, Media.class, true);
            TableUtils.dropTable(connectionSource, Author.class, true);

            TableUtils.dropTable(connectionSource, FeedsComments.class, true);
            TableUtils.dropTable(connectionSource, Comment.class, true);

            TableUtils.dropTable(connectionSource, MessageConversations.class, true);
            TableUtils.dropTable(connectionSource, Conversation.class, true);
            TableUtils.dropTable(connectionSource, Members.class, true);
            TableUtils.dropTable(connectionSource, Messages.class, true);
            TableUtils.dropTable(connectionSource, Message.class, true);
            TableUtils.dropTable(connectionSource, PostedBy.class, true);
            TableUtils.dropTable(connectionSource, MessageMedia.class, true);
            TableUtils.dropTable(connectionSource, Role.class, true);
            TableUtils.dropTable(connectionSource, DeletedMessage.class, true);
            TableUtils.dropTable(connectionSource, NotificationToken.class, true);

            TableUtils.dropTable(connectionSource, MyProgramsData.class, true);
            TableUtils.dropTable(connectionSource, MyFacility.class, true);
            TableUtils.dropTable(connectionSource, MyProgram.class, true);

            TableUtils.dropTable(connectionSource, FNSProgramsData.class, true);
            TableUtils.dropTable(connectionSource, FNSFacility.class, true);
            TableUtils.dropTable(connectionSource, FNSProgram.class, true);

            TableUtils.dropTable(connectionSource, MyCoach.class, true);
            TableUtils.dropTable(connectionSource, FNSCoach.class, true);

            // Rebuilds the schema from the same list onCreate uses. Since those tables were just
            // dropped, its plain createTable calls do not meet existing tables.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            // Rethrowing aborts the framework's upgrade transaction. The old tables and stored
            // version are then kept, and the next open attempts the upgrade again.
            FNSLogger.i(DBHelper.class.getName(), "Can't drop database");
            throw new RuntimeException(e);
        }
    }

    /**
     * Lazy getter. The first call asks ORMLite for a DAO wrapped so that SQLException surfaces as
     * RuntimeException, then keeps it in the field. Later calls return that same object until
     * close nulls the field. Every getter that follows works the same way for its own entity.
     */
    public RuntimeExceptionDao<FavoritesFeeds, Integer> getFavFeedsRuntimeExceptionDao() {
        if (favFeedsDao == null) {
            favFeedsDao = getRuntimeExceptionDao(FavoritesFeeds.class);
        }
        return favFeedsDao;
    }
    public RuntimeExceptionDao<FavoritesPost, Integer> getFavPostRuntimeExceptionDao() {
        if (favPostsDao == null) {
            favPostsDao = getRuntimeExceptionDao(FavoritesPost.class);
        }
        return favPostsDao;
    }
    public RuntimeExceptionDao<FavoritesMedia, Integer> getFavMediaRuntimeExceptionDao() {
        if (favMediaDao == null) {
            favMediaDao = getRuntimeExceptionDao(FavoritesMedia.class);
        }
        return favMediaDao;
    }
    public RuntimeExceptionDao<FavoritesAuthor, Integer> getFavAuthorRuntimeExceptionDao() {
        if (favAuthorDao == null) {
            favAuthorDao = getRuntimeExceptionDao(FavoritesAuthor.class);
        }
        return favAuthorDao;
    }

    public RuntimeExceptionDao<MyFeeds, Integer> getMyFeedsRuntimeExceptionDao() {
        if (myFeedsDao == null) {
            myFeedsDao = getRuntimeExceptionDao(MyFeeds.class);
        }
        return myFeedsDao;
    }
    public RuntimeExceptionDao<MyPost, Integer> getMyPostRuntimeExceptionDao() {
        if (myPostsDao == null) {
            myPostsDao = getRuntimeExceptionDao(MyPost.class);
        }
        return myPostsDao;
    }
    public RuntimeExceptionDao<MyMedia, Integer> getMyMediaRuntimeExceptionDao() {
        if (myMediaDao == null) {
            myMediaDao = getRuntimeExceptionDao(MyMedia.class);
        }
        return myMediaDao;
    }
    public RuntimeExceptionDao<MyAuthor, Integer> getMyAuthorRuntimeExceptionDao() {
        if (myAuthorDao == null) {
            myAuthorDao = getRuntimeExceptionDao(MyAuthor.class);
        }
        return myAuthorDao;
    }

    public RuntimeExceptionDao<FNSFeeds, Integer> getFeedsRuntimeExceptionDao() {
        if (feedsDao == null) {
            feedsDao = getRuntimeExceptionDao(FNSFeeds.class);
        }
        return feedsDao;
    }
    public RuntimeExceptionDao<Post, Integer> getPostRuntimeExceptionDao() {
        if (postsDao == null) {
            postsDao = getRuntimeExceptionDao(Post.class);
        }
        return postsDao;
    }
    public RuntimeExceptionDao<Media, Integer> getMediaRuntimeExceptionDao() {
        if (mediaDao == null) {
            mediaDao = getRuntimeExceptionDao(Media.class);
        }
        return mediaDao;
    }
    public RuntimeExceptionDao<Author, Integer> getAuthorRuntimeExceptionDao() {
        if (authorDao == null) {
            authorDao = getRuntimeExceptionDao(Author.class);
        }
        return authorDao;
    }

    public RuntimeExceptionDao<FeedsComments, Integer> getFeedsCommentsRuntimeExceptionDao() {
        if (feedsCommentsDao == null) {
            feedsCommentsDao = getRuntimeExceptionDao(FeedsComments.class);
        }
        return feedsCommentsDao;
    }

    public RuntimeExceptionDao<Comment, Integer> getCommentRuntimeExceptionDao() {
        if (commentDao == null) {
            commentDao = getRuntimeExceptionDao(Comment.class);
        }
        return commentDao;
    }

    public RuntimeExceptionDao<MessageConversations, Integer> getMessageConversationseRuntimeExceptionDao() {
        if (messageConversationseDao == null) {
            messageConversationseDao = getRuntimeExceptionDao(MessageConversations.class);
        }
        return messageConversationseDao;
    }
    public RuntimeExceptionDao<Conversation, Integer> getConversationRuntimeExceptionDao() {
        if (conversationDao == null) {
            conversationDao = getRuntimeExceptionDao(Conversation.class);
        }
        return conversationDao;
    }
    public RuntimeExceptionDao<Members, Integer> getMembersRuntimeExceptionDao() {
        if (membersDao == null) {
            membersDao = getRuntimeExceptionDao(Members.class);
        }
        return membersDao;
    }
    public RuntimeExceptionDao<Messages, Integer> getMessagesRuntimeExceptionDao() {
        if (messagesDao == null) {
            messagesDao = getRuntimeExceptionDao(Messages.class);
        }
        return messagesDao;
    }
    public RuntimeExceptionDao<Message, Integer> getMessageRuntimeExceptionDao() {
        if (messageDao == null) {
            messageDao = getRuntimeExceptionDao(Message.class);
        }
        return messageDao;
    }
    public RuntimeExceptionDao<PostedBy, Integer> getPostedByRuntimeExceptionDao() {
        if (postedByDao == null) {
            postedByDao = getRuntimeExceptionDao(PostedBy.class);
        }
        return postedByDao;
    }
    public RuntimeExceptionDao<MessageMedia, Integer> getMessageMediaRuntimeExceptionDao() {
        if (messageMediaDao == null) {
            messageMediaDao = getRuntimeExceptionDao(MessageMedia.class);
        }
        return messageMediaDao;
    }
    public RuntimeExceptionDao<Role, Integer> getRoleRuntimeExceptionDao() {
        if (roleDao == null) {
            roleDao = getRuntimeExceptionDao(Role.class);
        }
        return roleDao;
    }
    public RuntimeExceptionDao<MessageUsers, Integer> getMessageUsersRuntimeExceptionDao() {
        if (messageUsersDao == null) {
            messageUsersDao = getRuntimeExceptionDao(MessageUsers.class);
        }
        return messageUsersDao;
    }
    public RuntimeExceptionDao<Users, Integer> getUsersRuntimeExceptionDao() {
        if (usersDao == null) {
            usersDao = getRuntimeExceptionDao(Users.class);
        }
        return usersDao;
    }

    public RuntimeExceptionDao<DeletedMessage, Integer> getDeletedMessageRuntimeExceptionDao() {
        if (deletedMessageDao == null) {
            deletedMessageDao = getRuntimeExceptionDao(DeletedMessage.class);
        }
        return deletedMessageDao;
    }

    public RuntimeExceptionDao<MyProgramsData, Integer> getMyProgramsDataRuntimeExceptionDao() {
        if (myProgramDataDao == null) {
            myProgramDataDao = getRuntimeExceptionDao(MyProgramsData.class);
        }
        return myProgramDataDao;
    }
    public RuntimeExceptionDao<MyFacility, Integer> getMyFacilityRuntimeExceptionDao() {
        if (myFacilityDao == null) {
            myFacilityDao = getRuntimeExceptionDao(MyFacility.class);
        }
        return myFacilityDao;
    }
    public RuntimeExceptionDao<MyProgram, Integer> getMyProgramRuntimeExceptionDao() {
        if (myProgramDao == null) {
            myProgramDao = getRuntimeExceptionDao(MyProgram.class);
        }
        return myProgramDao;
    }

    public RuntimeExceptionDao<FNSProgramsData, Integer> getFNSProgramsDataRuntimeExceptionDao() {
        if (fnsProgramDataDao == null) {
            fnsProgramDataDao = getRuntimeExceptionDao(FNSProgramsData.class);
        }
        return fnsProgramDataDao;
    }
    public RuntimeExceptionDao<FNSFacility, Integer> getFNSFacilityRuntimeExceptionDao() {
        if (fnsFacilityDao == null) {
            fnsFacilityDao = getRuntimeExceptionDao(FNSFacility.class);
        }
        return fnsFacilityDao;
    }
    public RuntimeExceptionDao<FNSProgram, Integer> getFNSProgramRuntimeExceptionDao() {
        if (fnsProgramDao == null) {
            fnsProgramDao = getRuntimeExceptionDao(FNSProgram.class);
        }
        return fnsProgramDao;
    }

    public RuntimeExceptionDao<MyCoach, Integer> getMyCoachRuntimeExceptionDao() {
        if (myCoachDao == null) {
            myCoachDao = getRuntimeExceptionDao(MyCoach.class);
        }
        return myCoachDao;
    }

    public RuntimeExceptionDao<FNSCoach, Integer> getFNSCoachRuntimeExceptionDao() {
        if (fnsCoachDao == null) {
            fnsCoachDao = getRuntimeExceptionDao(FNSCoach.class);
        }
        return fnsCoachDao;
    }

    /**
     * Its table is the only one onCreate makes with createTableIfNotExists. Adding another entity
     * follows this getter's shape, plus a create in onCreate, a drop in onUpgrade and a reset in
     * close, so all four places stay in step.
     */
    public RuntimeExceptionDao<NotificationToken, Integer> getNotificationTokenRuntimeExceptionDao() {
        if (notificationTokenDao == null) {
            notificationTokenDao = getRuntimeExceptionDao(NotificationToken.class);
        }
        return notificationTokenDao;
    }

    /**
     * super.close runs first and closes the connection source. The cached DAOs are then dropped,
     * so a later getter call asks for a new DAO rather than returning one tied to the closed
     * source. The singleton field is untouched, so getInstance still hands back this same object
     * after close.
     */
    @Override
    public synchronized void close() {
        super.close();
        // Each null check only guards an assignment to null. Clearing a field that is already null
        // gives the same result, so neither the checks nor their order change the outcome.
        if (favAuthorDao != null) {
            favAuthorDao = null;
        }
        if (favFeedsDao != null) {
            favFeedsDao = null;
        }
        if (favPostsDao != null) {
            favPostsDao = null;
        }
        if (favMediaDao != null) {
            favMediaDao = null;
        }
        if (authorDao != null) {
            authorDao = null;
        }
        if (feedsDao != null) {
            feedsDao = null;
        }
        if (postsDao != null) {
            postsDao = null;
        }
        if (mediaDao != null) {
            mediaDao = null;
        }
        if (myAuthorDao != null) {
            myAuthorDao = null;
        }
        if (myFeedsDao != null) {
            myFeedsDao = null;
        }
        if (myPostsDao != null) {
            myPostsDao = null;
        }
        if (myMediaDao != null) {
            myMediaDao = null;
        }
        if (feedsCommentsDao != null) {
            feedsCommentsDao = null;
        }
        if (commentDao != null) {
            commentDao = null;
        }
        if (messageConversationseDao != null) {
            messageConversationseDao = null;
        }
        if (conversationDao != null) {
            conversationDao = null;
        }
        if (membersDao != null) {
            membersDao = null;
        }
        if (messagesDao != null) {
            messagesDao = null;
        }
        if (messageDao != null) {
            messageDao = null;
        }
        if (postedByDao != null) {
            postedByDao = null;
        }
        if (messageMediaDao != null) {
            messageMediaDao = null;
        }
        if (myProgramDataDao != null) {
            myProgramDataDao = null;
        }
        if (myFacilityDao != null) {
            myFacilityDao = null;
        }
        if (myProgramDao != null) {
            myProgramDao = null;
        }
        if(fnsFacilityDao != null){
            fnsFacilityDao = null;
        }
        if(fnsProgramDataDao != null){
            fnsProgramDataDao = null;
        }
        if (fnsProgramDao != null) {
            fnsProgramDao = null;
        }
        if (fnsCoachDao != null) {
            fnsCoachDao = null;
        }
        if (myCoachDao != null) {
            myCoachDao = null;
        }
        if (roleDao != null) {
            roleDao = null;
        }
        if (messageUsersDao != null) {
            messageUsersDao = null;
        }
        if (usersDao != null) {
            usersDao = null;
        }
        if (notificationTokenDao != null) {
            notificationTokenDao = null;
        }
    }
}
