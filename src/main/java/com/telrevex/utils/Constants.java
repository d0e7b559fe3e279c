/*
 * Holds the outcome enums that the network and validation layers report, bit flags for client-side
 * password checks, and shared date formats used to split server timestamps. Only Validation maps
 * its constants to numbers of its own: getValue gives each constant a separate bit, so several
 * failed checks fit in one int mask that setFlag builds up or clears. The other enums are compared
 * by constant, so their order matters only to code that uses ordinal().
 */
package com.telrevex.utils;

import java.text.SimpleDateFormat;

/**
 * Outcome enums of the events/validations layers, the password validation flags and the date
 * formats that the models use to read server timestamps ("yyyy-MM-dd'T'HH:mm:ss...").
 */
public class Constants {

    /** Date part of a server timestamp: substring(0, 10). */
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    /** Time part of a server timestamp: substring(11). */
    public static final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

    /** Sets (on) or clears (off) the bits of flag in mask. */
    public static int setFlag(int mask, int flag, boolean on) {
        // Only the bits present in flag change. Mask 0b0101 with flag 0b0010 turned on gives
        // 0b0111, and with flag 0b0100 turned off gives 0b0001.
        return on ? (mask | flag) : (mask & ~flag);
    }

    /** Client-side password checks; each value is its own bit of a validation mask. */
    public enum Validation {
        /**
         * Bits follow declaration order: this constant is 1, the next 2, then 4, 8 and 16, and
         * ValidationPasswordMisMatch is 32. An empty new password together with a mismatch gives
         * mask 1 | 32 = 33.
         */
        ValidationNewPasswordEmpty,
        ValidationNewPasswordIncorrect,
        ValidationSamePasswordAsDefault,
        ValidationConfirmPasswordEmpty,
        ValidationConfirmPasswordIncorrect,
        ValidationPasswordMisMatch;

        public int getValue() {
            // Inserting or reordering constants shifts every later bit, so a mask saved before
            // such a change reads differently afterwards. Six constants use bits 0 to 5, well
            // within an int.
            return 1 << ordinal();
        }
    }

    public enum MCServerEnvironmentEnum {
        MCServerEnvironmentProd,
        MCServerEnvironmentUAT
    }

    public enum LoginEnum {
        DATANULL, SUCCESSFUL, NO_EMAIL, CREDENTIALS_MISMATCH, INVALID_REQUEST, UNAUTHORIZED_ACCESS,
        UNKNOWN_SERVER_ERROR, INACTIVE_USER, REQUEST_TIMEOUT
    }

    public enum ForgotPasswordEnum {
        DATANULL, REQUESTED, INVALID_REQUEST, UNAUTHORIZED_ACCESS, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum MarketingNotifyEnum {
        DATANULL, REQUESTED, INVALID_REQUEST, UNAUTHORIZED_ACCESS, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum ChangePasswordEnum {
        /**
         * SESSION_EXPIRED and SESSION_EXPIRED2 are distinct constants, so an equality test against
         * one does not match the other; the same pair appears in several enums below.
         */
        DATANULL, CHANGED, INVALID_REQUEST, SESSION_EXPIRED, SESSION_EXPIRED2, UNAUTHORIZED_ACCESS,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum JoinUsEnum {
        DATANULL, CREATED, INVALID_REQUEST, ALREADY_GENERATED, LEADISACTIVEUSERMESSAGE, UNAUTHORIZED_ACCESS,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum logoutEnum {
        DATANULL, SUCCESS, UNAUTHORIZED_ACCESS, INVALID_REQUEST, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT,
        SESSION_EXPIRED
    }

    public enum NotificationEnum {
        DATANULL, SUCCESS, UNKNOWN_SERVER_ERROR, UNAUTHORIZED_ACCESS, INVALID_REQUEST, REQUEST_TIMEOUT,
        SESSION_EXPIRED
    }

    public enum NotificationResEnum {
        DATANULL, SUCCESS, INVALID_INPUT, INVALID_REQUEST, UNAUTHORIZED_ACCESS, UNKNOWN_SERVER_ERROR,
        REQUEST_TIMEOUT
    }

    public enum ProfileEnum {
        DATANULL, SUCCESS, INVALID_PROFILE_ACCESS, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, UNKNOWN_SERVER_ERROR,
        REQUEST_TIMEOUT
    }

    public enum ProfileImageEnum {
        DATANULL, SUCCESS, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum ChangeProfileEnum {
        DATANULL, CHANGED, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum UploadAvatarEnum {
        DATANULL, CHANGED, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum RolesEnum {
        DATANULL, SUCCESS, NO_ROLES, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum FeedsEnum {
        /**
         * Besides server outcomes, FeedsEnum also carries PENDING, EXCEPTION, NO_NET and
         * NO_HEADERS.
         */
        DATANULL, SUCCESS, PENDING, EXCEPTION, NO_NET, NO_HEADERS, INVALID_REQUEST, UNAUTHORIZED_ACCESS,
        SESSION_EXPIRED, SESSION_EXPIRED2, UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum FavouriteFeedEnum {
        DATANULL, SUCCESS, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2, UNKNOWN_SERVER_ERROR,
        REQUEST_TIMEOUT
    }

    public enum FeedPostMediaEnum {
        DATANULL, SUCCESS, UNKNOWN_SERVER_ERROR
    }

    public enum PostFeedEnum {
        DATANULL, SUCCESS, INVALID_REQUEST, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, UNKNOWN_SERVER_ERROR,
        REQUEST_TIMEOUT
    }

    /** Which feed list a feeds job fetches, and in which direction. */
    public enum ScheduleFeedsEnum {
        /**
         * Each of the three list kinds FNS, MY and FAV has a NEXT_ and a PREVIOUS_ variant for
         * paging; GET_FEED_COMMENTS has neither.
         */
        FNS, MY, FAV, GET_FEED_COMMENTS,
        NEXT_FNS_FEEDS, NEXT_MY_FEEDS, NEXT_FAV_FEEDS,
        PREVIOUS_FNS_FEEDS, PREVIOUS_MY_FEEDS, PREVIOUS_FAV_FEEDS
    }

    public enum MessageEnum {
        /**
         * NO_NET and NOINTERNET are separate constants here, and an equality test against one does
         * not match the other.
         */
        DATANULL, SUCCESS, PENDING, EXCEPTION, NO_NET, NOINTERNET, NO_HEADERS, INVALID_REQUEST,
        INVALID_LOGIN_REQUEST, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2, UNKNOWN_SERVER_ERROR,
        REQUEST_TIMEOUT
    }

    /** The kind of messaging call a messages job makes. */
    public enum MessagesCallEnum {
        GET_CONVERSATIONS, GET_MESSAGES, GET_CONVERSATIONS_MESSAGES, GET_INITIAL_CONV_MSG,
        GET_INITIAL_CONV_MSG_NON_DB, GET_INITIAL_MESSAGES, GET_NEXT_MESSAGES, GET_PREVIOUS_MESSAGES,
        POST_MESSAGE, POST_MESSAGE2, POST_PHOTO, POST_VIDEO, DELETE_MESSAGE
    }

    /** The kind of group call a group job makes. */
    public enum GroupsCallEnum {
        CREATE_GROUP, UPDATE_GROUP, DELETE_GROUP, GET_GROUP_INFO
    }

    public enum DataSyncUpEnum {
        /**
         * Unlike the outcome enums above, this one does not start with DATANULL.
         */
        DATA_SYNC_UP_ENUM, MESSAGE_SYNCUP_SUCCESS, NO_NET_TO_SYNC_DATA, REQUEST_TIMEOUT
    }

    public enum ProgramsEnum {
        DATANULL, SUCCESS, NO_PROGRAMS, INVALID_REQUEST, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum FacilitiesEnum {
        DATANULL, SUCCESS, EXCEPTION, INVALID_REQUEST, UNAUTHORIZED_ACCESS, SESSION_EXPIRED,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum VideosEnum {
        DATANULL, SUCCESS, NO_VIDEOS, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }

    public enum VideosTagsEnum {
        DATANULL, SUCCESS, NO_TAGS, UNAUTHORIZED_ACCESS, SESSION_EXPIRED, SESSION_EXPIRED2,
        UNKNOWN_SERVER_ERROR, REQUEST_TIMEOUT
    }
}
