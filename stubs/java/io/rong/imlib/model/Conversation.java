// Stand-in for RongCloud IMLib's Conversation: only its ConversationType, named in lower case for Uri query keys.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
