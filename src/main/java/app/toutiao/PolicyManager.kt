/*
 * Keeps a user-agreement flag and a client code in shared preferences through SpUtil and
 * SdkCoreData.appContext. getClientCode generates the code with AesCbcUtils only when none is
 * stored, then returns the stored value.
 */
package app.toutiao

import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils

/**
 * 用户协议管理
 * 包含用户协议是否同意、clientCode获取与存储
 */
object PolicyManager {
    const val AGREE_KEY = "policy_agree"//用户协议的key
    private const val CLIENT_CODE_KEY = "policy_client_code"//客户端标识的key

    /**
     * 是否已同意用户协议
     * @return true 已同意或已获得读取手机状态权限
     */
    fun isAgreed(): Boolean {
        // A granted READ_PHONE_STATE permission counts as agreement, so setAgreed(false) alone
        // does not make this return false.
        return SpUtil.getSharedPreferences(AGREE_KEY, SdkCoreData.appContext, false) || ContextCompat.checkSelfPermission(SdkCoreData.appContext,
            android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 永久存储用户协议同意的值
     */
    fun setAgreed(value: Boolean) {
        SpUtil.setSharedPreferences(AGREE_KEY, value, SdkCoreData.appContext)
    }

    /**
     * 获取客户端标识，未存储时生成并存储
     * @return 客户端标识
     */
    fun getClientCode(): String {
        // An empty stored value counts as absent, so it triggers generation again.
        if (TextUtils.isEmpty(SpUtil.getSharedPreferences(CLIENT_CODE_KEY, SdkCoreData.appContext, ""))) {
            val encryptedStr: String = AesCbcUtils.getClientCode()
            SpUtil.setSharedPreferences(CLIENT_CODE_KEY, encryptedStr, SdkCoreData.appContext)
        }
        return SpUtil.getSharedPreferences(CLIENT_CODE_KEY, SdkCoreData.appContext, "")
    }
}
