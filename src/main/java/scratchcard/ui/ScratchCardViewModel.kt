package scratchcard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lottery.LotteryRepository
import app.lottery.PostLotteryResponse
import com.cyvinex.consumerscan.CSUtils

class ScratchCardViewModel : ViewModel() {

    private val lotteryResponse = MutableLiveData<PostLotteryResponse>()
    private val result = MutableLiveData<PostLotteryResponse>()

    fun getResult() = result as LiveData<PostLotteryResponse>

    fun requestLottery()  {
        if (CSUtils.isNetworkAvailable()){
            // Both callbacks post to result, errors as an unsuccessful response carrying the code.
            // The callbacks run on an IO thread, so the value is posted to the main thread.
            LotteryRepository.deleteLottery({ response: PostLotteryResponse ->
                result.postValue(response) }, { errorCode: Int ->
                result.postValue(PostLotteryResponse(won = false, errorCode))
            })
        }
    }

}
