/*
 * Suspend callable that passes the phone UUID, together with a fixed second argument, to the
 * repository's updatePhoneUuid.
 */
package app.main.navigation



internal class UpdatePhoneUuidAndSkuContinuation(private val viewModel: ParentViewModel,
        private val phoneUuid: String) {


        suspend operator fun invoke() {
            viewModel.repository.updatePhoneUuid(phoneUuid, "1026MT")
        }
    }
