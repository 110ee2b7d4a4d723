/*
 * Holds the links to the privacy policy and the terms of service. Reads come from the store behind
 * BaseApplication.getSpUtil(), and the bundled string resources serve as defaults. initProtocolUrl
 * fetches both links from the API on an IO thread and saves them on the main thread, so later
 * reads return the fetched values.
 */
package com.velvitra.solitaire.model

import com.velvitra.solitaire.R
import com.velvitra.solitaire.base.BaseApplication
import com.velvitra.solitaire.base.BaseRetrofit
import com.velvitra.solitaire.base.BaseSubscriber
import com.velvitra.solitaire.utils.ResourceUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProtocolModel : BaseModel<ProtocolModel.Data>() {
    /**
     * initProtocolUrl saves service under TERM_OF_URL_KEY and policy under
     * PROTOCOL_PRIVACY_URL_KEY.
     */
    data class Data(
        val service: String,
        val policy: String
    )

    companion object {
        fun getProtocolPrivacyUrl(): String {
            return BaseApplication.getSpUtil().getString("PROTOCOL_PRIVACY_URL_KEY", ResourceUtils.hcString(R.string.protocol_privacy_url))
        }

        fun getTermOfUrl(): String {
            return BaseApplication.getSpUtil().getString("TERM_OF_URL_KEY", ResourceUtils.hcString(R.string.term_of_url))
        }

        fun initProtocolUrl() {
            BaseRetrofit.getApiService()
                .protocolUrl
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BaseSubscriber<ProtocolModel> { model: BaseModel<*>? ->
                    if (model?.code == 200) {
                        // The cast gives access to data, and BaseSubscriber hands the lambda only
                        // a BaseModel.
                        model as ProtocolModel
                        // Empty fields are skipped, so a blank reply keeps the stored link, or the
                        // resource default if none is stored.
                        if (model.data.policy.isNotEmpty()) {
                            BaseApplication.getSpUtil().putString("PROTOCOL_PRIVACY_URL_KEY", model.data.policy)
                        }
                        if (model.data.service.isNotEmpty()) {
                            BaseApplication.getSpUtil().putString("TERM_OF_URL_KEY", model.data.service)
                        }
                    }
                })
        }
    }
}
