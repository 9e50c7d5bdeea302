/*
 * Maps a numeric result code from the meeting server to a localized message. Unknown codes get a
 * generic text with the code appended, so the number can still be reported.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;

/**
 * The message for each error code of the meeting server.
 */
public class ProtocolError {

    public static String switchResult(Context context, int code) {
        switch (code) {
            // 400 and 8449 share the same check-input message.
            case 400:
            case 8449:
                return context.getString(R.string.checkInput);
            case 8450:
                return context.getString(R.string.error_account_not_bound);
            case 8451:
                return context.getString(R.string.error_room_not_found);
            case 8452:
                return context.getString(R.string.error_room_password);
            case 8453:
                return context.getString(R.string.error_room_full);
            case 10001:
                return context.getString(R.string.error_network);
            default:
                // Example: code 9999 yields the unknown-error string followed by " (9999)".
                return context.getString(R.string.uknowError) + " (" + code + ")";
        }
    }
}
