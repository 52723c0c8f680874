/*
 * Names which POST code log to read, turns user text into an option and gives each option a
 * lowercase label for JSON output and log messages.
 */
package Gbt.utility.postcode;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PostCodeOptions 
{
      /**
       * Unknown is what parse returns for anything it does not recognize, and
       * PostCodeCommand.Builder.checkArgs rejects it.
       */
      Unknown(PostCodeOptions.UNKNOWN_ITEM),
      Current(PostCodeOptions.CURRENT_ITEM), 
      Previous(PostCodeOptions.PREVIOUS_ITEM);
      
      private static final String UNKNOWN_ITEM = "unknown";
      private static final String CURRENT_ITEM = "current";
      private static final String PREVIOUS_ITEM = "previous";
      
      private final String item;
      
      private PostCodeOptions(String item) { this.item = item; }
      
      @Override
      @JsonValue
      public String toString() { return item; }
      
      public static final PostCodeOptions parse(String optionName) 
      {
            if(optionName == null) return PostCodeOptions.Unknown;

            // toLowerCase (default locale) makes matching case-insensitive, so "CURRENT" gives
            // Current. Any other text, including an empty string, gives Unknown. The case labels
            // work because these private static finals are compile-time constants.
            switch( optionName.toLowerCase() ){
                  case PostCodeOptions.CURRENT_ITEM:
                        return PostCodeOptions.Current;
                  case PostCodeOptions.PREVIOUS_ITEM:
                        return PostCodeOptions.Previous;
                  default:
                        return PostCodeOptions.Unknown;
            }
      }
}
