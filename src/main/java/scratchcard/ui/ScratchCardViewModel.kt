package scratchcard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lottery.LotteryRepository
import app.lottery.PostLotteryResponse
import com.cyvinex.consumerscan.ApiClient

class ScratchCardViewModel : ViewModel() {

    private val lotteryResponse = MutableLiveData<PostLotteryResponse>()
    private val result = MutableLiveData<PostLotteryResponse>()

    fun getResult() = result as LiveData<PostLotteryResponse>

    fun requestLottery()  {
        if (ApiClient.isNetworkAvailable()){
            // Both callbacks post to result, errors as an unsuccessful response carrying the code.
            // LiveData requires setting value on the main thread.
            LotteryRepository.deleteLottery({ response: PostLotteryResponse ->
                result.value = response }, { errorCode: Int ->
                result.value = PostLotteryResponse(isSuccessful = false, errorCode)
            })
        }
    }

}
