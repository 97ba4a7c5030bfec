package com.miui.privacy.reportId;

/**
 * The JVM builds INSTANCE, with a null argument, the first time this class is accessed.
 */
class SingletonHolder {
   private static final PrivacyResetClient INSTANCE = new PrivacyResetClient(null);

   static PrivacyResetClient getInstance() {
      return INSTANCE;
   }
}
