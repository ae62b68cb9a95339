package app.main.navigation

import com.branelor.app.main.activity.MainActivityViewModel

internal class UpdatePhoneUuidAndSkuContinuation(private val viewModel: MainActivityViewModel,
        private val phoneUuid: String) {


        /**
         * Suspends until the repository update returns, so it must run inside a coroutine.
         */
        suspend operator fun invoke() {
            viewModel.repository.updatePhoneUuid(phoneUuid, "1026MT")
        }
    }
