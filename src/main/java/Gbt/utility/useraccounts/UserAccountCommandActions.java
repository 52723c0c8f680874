/*
 * Represents the user-account actions list, set, enable and disable, plus UNKNOWN as a fallback,
 * each tied to the lowercase word it is written as. parse turns raw text into a constant without
 * regard to case, and toString, marked as the Jackson value, writes that same word back out in
 * JSON.
 */
package Gbt.utility.useraccounts;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserAccountCommandActions {

    UNKNOWN("unknown"),
    LIST("list"),
    SET("set"),
    ENABLE("enable"),
    DISABLE("disable");
    /**
     * The switch in parse needs compile-time constant case labels, so the words are repeated here
     * as constants; the item field cannot serve as a label.
     */
    private static final String UNKNOWN_ITEM = "unknown";
    private static final String LIST_ITEM = "list";
    private static final String SET_ITEM = "set";
    private static final String ENABLE_ITEM = "enable";
    private static final String DISABLE_ITEM = "disable";
    private final String item;

    private UserAccountCommandActions(String item) {
        this.item = item;
    }

    public final boolean isListAction() {
        return this == LIST;
    }

    public final boolean isSetAction() {
        return this == SET;
    }

    public final boolean isEnableAction() {
        return this == ENABLE;
    }

    public final boolean isDisableAction() {
        return this == DISABLE;
    }

    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
     * Lowercases before matching, so "LIST" and "List" both give LIST; null, "unknown" and any
     * other text fall through to UNKNOWN rather than throwing.
     */
    public static final UserAccountCommandActions parse(String rawString) {
        if (rawString == null) {
            return UNKNOWN;
        }

        switch (rawString.toLowerCase()) {

            case LIST_ITEM: {
                return LIST;
            }
            case SET_ITEM: {
                return SET;
            }
            case ENABLE_ITEM: {
                return ENABLE;
            }
            case DISABLE_ITEM: {
                return DISABLE;
            }
        }

        return UNKNOWN;
    }
}
