// Stand-in for the host SDK's privacy service: reads the stored policy_agree flag.
package com.bytedance.ttgame.module.privacy;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;

public class PrivacyService implements IPrivacyService {
    @Override
    public boolean isAgreedPrivacyProtection(Context context) {
        return SpUtil.getSharedPreferences("policy_agree", context, false);
    }
}
