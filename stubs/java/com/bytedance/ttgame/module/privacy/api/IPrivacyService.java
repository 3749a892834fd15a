// Stand-in for the host SDK's privacy service interface.
package com.bytedance.ttgame.module.privacy.api;

import android.content.Context;

public interface IPrivacyService {
    boolean isAgreedPrivacyProtection(Context context);
}
