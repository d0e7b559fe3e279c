package com.telrevex.uilisteners;

import com.telrevex.models.Messages.Message;

/**
 * Told when the user asks to send a failed message again.
 */
public interface RetryEventListener {

    void retryFailedMessage(Message message, int position);
}
