/*
 * Shows the guided tour as swipeable pages, one fragment per picture in PAGES. The pager asks
 * getCount for the number of pages and getItem for each page. getItem builds a TourPageFragment
 * whose only argument is the picture resource. Each page fills its heading, content and exit texts
 * from the hosting BaseActivity's translations, and its exit button ends the tour through
 * GuidedTourActivity. The pages must therefore be hosted by that activity.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.GuidedTourActivity
import com.cyvinex.consumerscan.activities.MainActivity

/**
 * The guided tour: one page per tour picture. Every page carries the button that ends the tour.
 */
class GuidedTourPagerAdapter(fm: FragmentManager, activity: Activity) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGES.size

    /**
     * The pager calls this when it has no saved fragment for a position. FragmentStatePagerAdapter
     * destroys pages that leave the screen and restores them from their saved state.
     */
    override fun getItem(position: Int): Fragment = TourPageFragment.newInstance(PAGES[position])

    class TourPageFragment : Fragment() {

        /**
         * The texts are translated by the resource entry names of their views' ids.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.guided_tour_slide, container, false)
            // This cast throws if the page is hosted outside a BaseActivity. endTour needs the
            // narrower GuidedTourActivity.
            val activity = requireActivity() as BaseActivity
            view.findViewById<ImageView>(R.id.guided_tour_image).setImageResource(requireArguments().getInt(ARG_PICTURE))
            for (id in intArrayOf(R.id.guided_tour__slide__heading, R.id.guided_tour__slide__content, R.id.guided_tour__btn__exit)) {
                view.findViewById<TextView>(id).text = activity.getTranslation(resources.getResourceEntryName(id))
            }
            view.findViewById<View>(R.id.guided_tour__btn__exit).setOnClickListener { endTour() }
            return view
        }

        /**
         * Ending the tour clears the pending-tour flag. Opened from the help screen the tour only
         * closes; after the consent it goes on to MainActivity.
         */
        private fun endTour() {
            val activity = requireActivity() as GuidedTourActivity
            // The flag is written before finish in both branches, whether or not MainActivity is
            // started.
            TillrollPreferences.setShowGuidedTour(false)
            if (!activity.getIsFromHome()) {
                startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }

        companion object {
            private const val ARG_PICTURE = "picture"

            /**
             * The picture travels in the arguments bundle, which the fragment manager keeps when
             * it recreates the fragment. A constructor parameter would be lost on recreation.
             */
            fun newInstance(picture: Int): TourPageFragment {
                val fragment = TourPageFragment()
                fragment.arguments = Bundle().apply { putInt(ARG_PICTURE, picture) }
                return fragment
            }
        }
    }

    companion object {
        /**
         * The order of this array is the page order, and its size is the page count.
         */
        private val PAGES = intArrayOf(
            R.drawable.guided_tour1, R.drawable.guided_tour2, R.drawable.guided_tour3,
            R.drawable.guided_tour4, R.drawable.guided_tour5
        )
    }
}
