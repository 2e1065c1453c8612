/*
 * Inflates the help item's view binding under Robolectric and checks that its text, web and image
 * views carry the ids the layout fixes for them.
 */
package app.binding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.cyvinex.consumerscan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewItemBindingTest {
    @Test
    fun inflatesTheHelpLayoutByItsFixedIds() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        // The one-argument inflate attaches to no parent.
        val binding = WebViewItemBinding.inflate(inflater)
        assertEquals(R.id.help__header__label, binding.textView.id)
        assertEquals(R.id.help_window, binding.webView.id)
        assertEquals(R.id.iv_back, binding.imageView.id)
    }
}
