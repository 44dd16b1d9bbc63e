/* Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat): not the real SDK; a received message that holds named attributes. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A host builds an incoming message with {@link #createReceiveMessage()} and the setAttribute
 * methods (e.g. "code" = 1, "info" = {"status_code":"0"}), then hands it to
 * {@link EMChatManager#deliverMessage(EMMessage)}. The getters throw EaseMobException when the
 * attribute is absent or of another type.
 */
public class EMMessage {
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage() {
    }

    public static EMMessage createReceiveMessage() {
        return new EMMessage();
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, Integer.valueOf(value));
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public int getIntAttribute(String name) throws EaseMobException {
        return get(name, Integer.class).intValue();
    }

    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        return get(name, JSONObject.class);
    }

    private <T> T get(String name, Class<T> type) throws EaseMobException {
        Object value = attributes.get(name);
        if (!type.isInstance(value)) {
            throw new EaseMobException("attribute not found: " + name);
        }
        return type.cast(value);
    }
}
