/*
 * Builds the participant dashboard: a greeting with the profile picture, a banner pager that
 * scrolls on a timer, paged action-item reminders with tappable titles, a course entry point, and
 * shortcuts to the posts and profile screens. onCreate creates the view model and registers the
 * fragment as its navigator. onViewCreated subscribes to six LiveData streams, then reads the name
 * and picture in a coroutine before asking for banners and the course list. Course and program
 * detail results become JSON bodies for the resume coroutines, and the resume result decides which
 * activity startForResult opens. A RESULT_OK return reloads the dashboard, and the one-shot
 * streams are set back to null after use.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.databinding.FragmentNaandiDashboardBinding
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.BannerPagerAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.zhpan.indicator.IndicatorView
import java.util.Timer
import resources.ColorResources as ColorRes
import app.resources.R.dimen as DimenIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import app.model.ActionItem
import app.model.ActionItemPage
import app.model.Banner
import app.model.CourseDetails
import app.model.CourseListVo
import app.model.CourseProgramResume
import app.model.JsonArrays
import app.model.ProgramDetails
import app.model.toJsonArray
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Implements BaseView so the view model, once given this fragment through setNavigator, can toggle
 * the progress overlay and report exceptions. Inner adapter classes reach back into the fragment
 * for context and for the clickable span.
 */
class NaandiDashboardFragment : Fragment(), KodeinAware,
    BaseView {

    /**
     * The dependency container comes from the hosting context. The factory below is resolved from
     * it lazily, so it is first read in onCreate.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: NaandiDashboardViewModel
    private var _binding: FragmentNaandiDashboardBinding? = null
    /**
     * Dereferences _binding with !!, so any read before onCreateView has inflated the layout
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * At most one banner auto-scroll timer is kept. It is cancelled and replaced on each banner
     * emission and cancelled in onDestroyView.
     */
    private var timer: Timer? = null
    /**
     * Kept so the next banner list can detach the previous listener before adding its own, which
     * stops listeners from piling up on the same ViewPager.
     */
    private var bannerPageChangeListener: PageChangeListener? = null
    /**
     * Index of the next banner the timer runnable will show. The runnable advances it after each
     * scroll and wraps it to 0 once it reaches the banner count.
     */
    var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider, so the same view model instance
        // outlives view recreation. The injected factory supplies its constructor dependencies.
        viewModel = ViewModelProvider(this, factory)[NaandiDashboardViewModel::class.java]
        // Lets the view model call showProgress, hideProgress and showException on this fragment.
        viewModel.setNavigator(this@NaandiDashboardFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = FragmentNaandiDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timer stops its scheduled task, so no more page changes are queued for a
        // view that is going away.
        timer?.cancel()
        timer = null
        // Detaches the same six observer instances that onViewCreated registered. This works
        // because each observer is a single field value, not a new lambda made on each call.
        viewModel.bannerListLiveData.removeObserver(bannerObserver)
        viewModel.actionItemListLiveData.removeObserver(actionItemListObserver)
        viewModel.courseDetailLiveData.removeObserver(courseDetailObserver)
        viewModel.programDetailLiveData.removeObserver(programDetailObserver)
        viewModel.courseListMutableLiveData.removeObserver(courseListObserver)
        viewModel.courseProgramResumeLiveData.removeObserver(courseProgramResumeObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime. LiveData also
        // redelivers the latest held value to a new observer, which is why the one-shot streams
        // are reset to null after handling.
        viewModel.bannerListLiveData.observe(viewLifecycleOwner, bannerObserver)
        viewModel.actionItemListLiveData.observe(viewLifecycleOwner, actionItemListObserver)
        viewModel.courseDetailLiveData.observe(viewLifecycleOwner, courseDetailObserver)
        viewModel.programDetailLiveData.observe(viewLifecycleOwner, programDetailObserver)
        viewModel.courseListMutableLiveData.observe(viewLifecycleOwner, courseListObserver)
        viewModel.courseProgramResumeLiveData.observe(
            viewLifecycleOwner, courseProgramResumeObserver
        )
        // The data store reads run inside a coroutine on the fragment's lifecycleScope. Banners
        // and the course list are requested only after both values are read and the header is
        // filled.
        lifecycleScope.launch {
            val naandiParticipantName = viewModel.getStringFromDataStore(AppDataStore.NAME)
            val naandiParticipantImage: String? =
                viewModel.getStringFromDataStore(AppDataStore.PROFILE_PIC)
            // Joins the greeting resource, a space, the stored name and an exclamation mark. For
            // example, a greeting of Hi and a name of N give "Hi N!".
            val participantName = getString(StringResources.hi)+" "+naandiParticipantName+"!"
            // With a picture URL, the tint is cleared so the photo keeps its own colours. Without
            // one, the default user icon is shown tinted white.
            if (!naandiParticipantImage.isNullOrEmpty()) {
                binding.ivProfile.imageTintList =
                    null
                // Wraps the URL so Glide sends a Referer header taken from CommonUtils with the
                // image request.
                val modifiedCurrentImagePath = GlideUrl(
                    naandiParticipantImage, LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.getRefererHeader())
                        .build()
                )

                // Loads with the application context, so the request is not bound to this
                // fragment's lifecycle. The default user icon shows until the image arrives.
                Glide.with(requireContext().applicationContext)
                    .load(modifiedCurrentImagePath)
                    .placeholder(DrawableIds.ic_default_user)
                    .into(binding.ivProfile)
            } else {
                // Tints the fallback icon white, undoing the null tint that a previous load with a
                // picture might have set.
                binding.ivProfile.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.white
                    )
                )
                binding.ivProfile.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        DrawableIds.ic_default_user
                    )
                )
            }
            binding.tvParticipantName.text = participantName
            // Both requests are made from inside the coroutine, after the header is filled. Their
            // results arrive through the banner and course-list observers registered above.
            viewModel.getBanners()
            viewModel.naandiParticipantMultipleCourseList()
        }
        // Calls PostFeedsVo.clearFeeds before the posts screen opens. FLAG_ACTIVITY_CLEAR_TOP
        // means that if DashboardComponentActivity is already in the task, the activities above it
        // are finished and it receives this intent.
        binding.linearDiscussion.setOnClickListener {
            PostFeedsVo.clearFeeds(requireContext())
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The ModuleType extra tells DashboardComponentActivity which component to show. This
            // listener passes "posts", the profile icon passes "profile", and the course list
            // passes "NaandiCourseList".
            intent.putExtra("ModuleType", "posts")
            startActivity(intent)
        }
        binding.ivProfile.setOnClickListener {
            // Unlike the discussion shortcut, no flags are set, so the profile screen opens as a
            // new activity on top of the current stack.
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.putExtra("ModuleType", "profile")
            startActivity(intent)
        }
    }

    /**
     * A null or empty list hides newsCard. A non-empty list rebuilds the pager, indicator, timer
     * and page listener from scratch on every emission.
     */
    private val bannerObserver = Observer<List<Banner>?> { banners ->
        if (!banners.isNullOrEmpty()) {
            // A new adapter is made for each emission, so the pager always shows exactly the
            // latest list.
            val adapter = BannerPagerAdapter(requireContext(), banners)
            binding.viewPagerDashBoard.adapter = adapter
            // Setup the IndicatorView
            val indicatorView = view?.findViewById<IndicatorView>(ViewIds.indicator_view)
            indicatorView?.apply {
                setSliderWidth(resources.getDimension(DimenIds.dp_10))
                setSliderHeight(resources.getDimension(DimenIds.dp_5))
                setSlideMode(3)
                setIndicatorStyle(0)
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                setNormalColor(ContextCompat.getColor(requireContext(), ColorRes.white))
                setCheckedColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.colorAccent
                    )
                )
                // Links the indicator to the pager so the highlighted slider follows page changes.
                setupWithViewPager(binding.viewPagerDashBoard)
            }
            // The runnable captures this count. With 3 banners, successive ticks show pages 0, 1
            // and 2; on the fourth tick currentPage is 3, is reset to 0, and page 0 shows again.
            val numPages = banners.size
            // Cancels any earlier timer first so two timers never advance the same pager.
            timer?.cancel()
            timer = Timer()
            // Timer runs its tasks on its own background thread, while ViewPager must be changed
            // on the main thread. This main-looper handler is passed along with the runnable for
            // that reason.
            val handler = Handler(Looper.getMainLooper())
            val update = Runnable {
                if (currentPage >= numPages) {
                    currentPage = 0
                }
                // The post-increment shows the current index and then advances it. The second
                // argument animates the scroll.
                binding.viewPagerDashBoard.setCurrentItem(currentPage++, true)
            }
            // Start the timer to scroll through banners every 2.5 seconds
            timer?.schedule(DelayedPostTask(handler, update), 2500, 2500)
            bannerPageChangeListener?.let { binding.viewPagerDashBoard.removeOnPageChangeListener(it) }
            // The listener is built with a reference to this fragment and stored so the next
            // banner emission can remove it.
            val pageChangeListener = PageChangeListener(this@NaandiDashboardFragment)
            bannerPageChangeListener = pageChangeListener
            binding.viewPagerDashBoard.addOnPageChangeListener(pageChangeListener)
            binding.newsCard.visibility = View.VISIBLE

        } else {
            binding.newsCard.visibility = View.GONE
        }
    }

    /**
     * Non-null list type. An empty list hides actionItemCard; otherwise items are grouped into
     * pages of three.
     */
    private val actionItemListObserver = Observer<List<ActionItem>> { actionItems ->
        if (actionItems.isNotEmpty()) {
            // chunked(3) keeps order and leaves any remainder on the last page. For example, 7
            // items become pages of 3, 3 and 1.
            val groupedItems = actionItems.chunked(3)
            val actionItemPages = groupedItems.map { ActionItemPage(it) }
            // Each ActionItemPage becomes one pager page, and that page's items are shown in a
            // vertical list.
            val adapter = ActionItemPagerAdapter(requireContext(), actionItemPages)
            binding.actionItemsViewPager.adapter = adapter

            // Set up the indicator view
            val indicatorView = binding.indicatorViewActionItem
            // Uses the same indicator styling as the banner pager but targets the action-item
            // pager through the binding.
            indicatorView.apply {
                setSliderWidth(resources.getDimension(DimenIds.dp_10))
                setSliderHeight(resources.getDimension(DimenIds.dp_5))
                setSlideMode(3)
                setIndicatorStyle(0)
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), android.R.color.transparent
                    )
                )
                setNormalColor(ContextCompat.getColor(requireContext(), ColorRes.white))
                setCheckedColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.colorAccent
                    )
                )
                setupWithViewPager(binding.actionItemsViewPager)
            }
            binding.actionItemCard.visibility = View.VISIBLE
        } else {
            binding.actionItemCard.visibility = View.GONE
        }
    }

    /**
     * Pager adapter for the action-item pages. Each page is a freshly inflated layout holding its
     * own RecyclerView.
     */
    inner class ActionItemPagerAdapter(
        private val mContext: Context, private val actionItemPages: List<ActionItemPage>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return actionItemPages.size
        }

        /**
         * Identity comparison works because instantiateItem returns the inflated layout itself as
         * the page key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Inflates with attachToRoot false and then adds the view to the container by hand, as
         * PagerAdapter requires. A new RecyclerView and adapter are made for each page
         * instantiated.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(mContext)
            AppLogger.d("actionItemPages Size :" + actionItemPages.size)
            val actionItemPage = actionItemPages[position]
            val layout = inflater.inflate(
                LayoutIds.item_action_page, collection, false
            ) as ViewGroup

            val recyclerView =
                layout.findViewById<RecyclerView>(ViewIds.pageRecyclerView)
            // A span count of 1 makes the grid a single column, so a page's up-to-three items
            // stack vertically.
            recyclerView.layoutManager = GridLayoutManager(layout.context, 1)
            recyclerView.adapter = ActionItemAdapter(actionItemPage.items)

            collection.addView(layout)
            return layout
        }

        /**
         * The object passed here is the layout that instantiateItem returned, so it can be removed
         * from the container directly.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }
    }

    /**
     * Lists the items of one action-item page. Holders are built with the fragment's context,
     * which supplies their strings and colours.
     */
    inner class ActionItemAdapter(private val actionItems: List<ActionItem>) :
        RecyclerView.Adapter<ActionItemAdapter.ActionItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_action, parent, false)
            return ActionItemViewHolder(requireContext(), itemView)
        }

        override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
            val actionItem = actionItems[position]
            holder.bind(actionItem)
        }

        override fun getItemCount(): Int {
            return actionItems.size
        }

        /**
         * Marks only the first occurrence of clickableText as a coloured, bold, tappable span,
         * then bolds the first occurrence of each boldText entry. For fullText "A 40% B Intro" and
         * clickableText "Intro", indexOf gives 8, so the spans cover 8 until 13.
         */
        @SuppressLint("ResourceType")
        fun setupClickableTextView(
            actionItem: ActionItem,
            color: Int,
            textView: TextView,
            fullText: String,
            clickableText: String,
            boldText: Array<String>
        ) {
            val spannableString = SpannableString(fullText)
            // indexOf returns -1 when the clickable text is absent. In that case no click, colour
            // or bold span is added for it.
            val clickIndex = fullText.indexOf(clickableText)

            if (clickIndex != -1) {
                val clickEnd = clickIndex + clickableText.length

                // Taps are handled by ActionItemClickableSpan, which receives the item, this
                // fragment and the colour.
                val clickableSpan = ActionItemClickableSpan(
                    actionItem, this@NaandiDashboardFragment, color
                )
                spannableString.setSpan(
                    clickableSpan,
                    clickIndex,
                    clickEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour and bold spans cover the same range as the clickable span, so the
                // tappable title looks distinct from the rest of the sentence.
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    clickIndex,
                    clickEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    clickIndex,
                    clickEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Each bold term is located independently. Terms not found in the text are skipped,
            // and only a term's first occurrence is bolded.
            for (bold in boldText) {
                val boldIndex = fullText.indexOf(bold)
                if (boldIndex != -1) {
                    val boldEnd = boldIndex + bold.length
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        boldIndex,
                        boldEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            textView.text = spannableString
            // LinkMovementMethod is what lets the ClickableSpan receive taps. It is assigned only
            // when the stored tag differs from the new text, and the tag is updated at the same
            // time.
            if (textView.tag != spannableString) {
                textView.tag = spannableString
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * Caches the item's TextView once per holder so that binding does not look it up again.
         */
        inner class ActionItemViewHolder(
            private val context: Context, itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            private val actionItemText: TextView =
                itemView.findViewById<TextView>(ViewIds.actionItemText)

            /**
             * The sentence is chosen by created_from. For program and course items,
             * course_date_show takes precedence over event_date_show, and when neither is set the
             * sentence has no expiry date. In every branch the item title is the tappable part.
             */
            fun bind(actionItem: ActionItem) {
                when (actionItem.created_from) {
                    "program" -> {
                        if (actionItem.course_date_show) {
                            // Joins you_have, the percentage followed by "% ",
                            // remaining_to_complete_the, the program word, the title,
                            // which_will_expire_on and the course end date, separated by spaces.
                            // For a balance of 40, "40%" and the end date are bolded.
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.program
                                ) + " " + actionItem.item_title + " " + context.getString(StringResources.which_will_expire_on) + " " + actionItem.course_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%", actionItem.course_end_date
                                )
                            )
                        } else if (actionItem.event_date_show) {
                            // Same sentence as the course-date case, but it ends with
                            // event_end_date, and that date is bolded.
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.program
                                ) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_expire_on
                                ) + " " + actionItem.event_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%", actionItem.event_end_date
                                )
                            )
                        } else {
                            // Without a date flag the sentence stops at the title, and only the
                            // percentage is bolded.
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.program
                                ) + " " + actionItem.item_title
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%"
                                )
                            )
                        }
                    }

                    "course" -> {
                        // Mirrors the program branch, using the course word in place of the
                        // program word and keeping the same date precedence.
                        if (actionItem.course_date_show) {
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.course
                                ) + " " + actionItem.item_title + " " + context.getString(StringResources.which_will_expire_on) + " " + actionItem.course_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%", actionItem.course_end_date
                                )
                            )
                        } else if (actionItem.event_date_show) {
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.course
                                ) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_expire_on
                                ) + " " + actionItem.event_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%", actionItem.event_end_date
                                )
                            )
                        } else {
                            val text =
                                context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                    StringResources.remaining_to_complete_the
                                ) + " " + context.getString(
                                    StringResources.course
                                ) + " " + actionItem.item_title
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%"
                                )
                            )
                        }
                    }

                    "assessment" -> {
                        // Assessments always get the percentage sentence without a date.
                        val text =
                            context.getString(StringResources.you_have) + " " + actionItem.percentage_balance + "% " + context.getString(
                                StringResources.remaining_to_complete_the
                            ) + " " + context.getString(
                                StringResources.assessment
                            ) + " " + actionItem.item_title
                        setupClickableTextView(
                            actionItem,
                            context.getColor(ColorRes.colorAccent),
                            actionItemText,
                            text,
                            actionItem.item_title,
                            arrayOf(
                                "${actionItem.percentage_balance}%"
                            )
                        )
                    }

                    "course_assessment" -> {
                        // Joins you_have_pending_assessment, the title, which_will_be_locked_on
                        // and lock_unlock_date. Only the two type values handled here set text in
                        // this branch.
                        if (actionItem.type == "assessment_lock") {
                            val text =
                                context.getString(StringResources.you_have_pending_assessment) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_be_locked_on
                                ) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    actionItem.lock_unlock_date + "%", actionItem.lock_unlock_date
                                )
                            )
                        } else if (actionItem.type == "assessment_unlock") {
                            // Same shape as the lock case, using which_will_be_unlocked_on.
                            val text =
                                context.getString(StringResources.you_have_pending_assessment) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_be_unlocked_on
                                ) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    actionItem.lock_unlock_date + "%", actionItem.lock_unlock_date
                                )
                            )
                        }
                    }

                    "course_assignment" -> {
                        // Assignment counterpart of the assessment branch, built from
                        // you_have_pending_assignment and the same lock and unlock phrases.
                        if (actionItem.type == "assignment_lock") {
                            val text =
                                context.getString(StringResources.you_have_pending_assignment) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_be_locked_on
                                ) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    actionItem.lock_unlock_date + "%", actionItem.lock_unlock_date
                                )
                            )
                        } else if (actionItem.type == "assignment_unlock") {
                            val text =
                                context.getString(StringResources.you_have_pending_assignment) + " " + actionItem.item_title + " " + context.getString(
                                    StringResources.which_will_be_unlocked_on
                                ) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(ColorRes.colorAccent),
                                actionItemText,
                                text,
                                actionItem.item_title,
                                arrayOf(
                                    actionItem.lock_unlock_date + "%", actionItem.lock_unlock_date
                                )
                            )
                        }
                    }

                    else -> {
                        // Set default text or handle unknown type
                        actionItemText.text = "Need to set Text"
                    }
                }
            }
        }
    }

    /**
     * Null or empty hides linearCourse. Otherwise the click listener captures this emission's
     * list: more than one course opens the course-list screen, and exactly one opens its detail
     * screen directly.
     */
    private val courseListObserver = Observer<List<CourseListVo>?> { courseList ->
        if (!courseList.isNullOrEmpty()) {
            requireActivity().runOnUiThread {
                binding.linearCourse.visibility = View.VISIBLE
                // Set an OnClickListener for binding.linearCourse
                binding.linearCourse.setOnClickListener {
                    if (courseList.size > 1) {
                        // If the list has more than one course
                        val intent = Intent(
                            requireContext(), DashboardComponentActivity::class.java
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ModuleType", "NaandiCourseList")
                        startActivity(
                            intent
                        )
                    } else {
                        // If the list has only one course, navigate to the detail page
                        val selectedCourse = courseList[0]
                        openCourseProgramDetail(selectedCourse)
                    }
                }
            }
        } else {
            binding.linearCourse.visibility = View.GONE
        }
    }

    /**
     * Routes a resume result by type. Program items open ProgramDetailActivity. Course items open
     * CourseDetailActivity unless a redirect is locked, in which case a one-button alert shows.
     * Any other type is treated as a module, which opens ModulesActivity or shows an alert. Every
     * screen is launched through startForResult.
     */
    private val courseProgramResumeObserver = Observer<CourseProgramResume?> { dataItem ->
        dataItem?.let {
            when (it.type) {
                "program" -> {
                    val intent =
                        Intent(
                            context, ProgramDetailActivity::class.java
                        )
                    intent.putExtra("enc_id", it.enc_id)
                    intent.putExtra("CourseTitle", it.item_title)
                    intent.putExtra("IsFromManager", false)
                    startForResult.launch(intent)
                }

                "course" -> {
                    // Only a locked redirect changes the outcome; both the unlocked redirect and
                    // the no-redirect case open the same course detail screen.
                    if (it.current_course_redirect) {
                        if (it.is_locked) {
                            // Shows the server message in a one-button alert, with a
                            // ProgramDetailDialogListener built from this fragment and the resume
                            // item.
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(), it.message, ProgramDetailDialogListener(this, it)
                            )

                        } else {

                            val intent =
                                Intent(
                                    context, CourseDetailActivity::class.java
                                )
                            intent.putExtra("enc_id", it.enc_id)
                            intent.putExtra("CourseTitle", it.item_title)
                            intent.putExtra("IsFromManager", false)
                            startForResult.launch(intent)
                        }
                    } else {
                        val intent =
                            Intent(
                                context, CourseDetailActivity::class.java
                            )
                        intent.putExtra("enc_id", it.enc_id)
                        intent.putExtra("CourseTitle", it.item_title)
                        intent.putExtra("IsFromManager", false)
                        startForResult.launch(intent)
                    }
                }

                else -> {
                    // Module types pass it.type straight through as ModuleType. A locked redirect
                    // shows the message with an empty action, so dismissing it does nothing else.
                    if (it.current_module_redirect) {
                        if (it.is_locked) {
                            CommonUtils.showConfirmAlertOneButton(requireContext(),
                                it.message) {}
                        } else {
                            val intent = Intent(
                                context, ModulesActivity::class.java
                            )
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("CourseTitle", it.item_title)
                            intent.putExtra("FileName", it.title)
                            intent.putExtra("ModuleTitle", it.title)
                            intent.putExtra("ModuleType", it.type)
                            intent.putExtra("enc_id", it.enc_id)
                            intent.putExtra("enc_module_id", it.enc_module_id)
                            intent.putExtra("IsFromFacilitator", false)
                            intent.putExtra("IsFromManager", false)
                            intent.putExtra("ModuleLocked", false)
                            intent.putExtra("isFromCourseComponents", true)
                            startForResult.launch(intent)
                        }
                    } else {
                        // Uses the program word only when the action item's assess_from is
                        // "program", and the course word otherwise.
                        val tempCourse = getString(StringResources.course)
                        val tempProgram =
                            if (it?.actionItem?.assess_from == "program") getString(
                                StringResources.program
                            ) else tempCourse
                        // Each title gets a bold span over its whole length. TextUtils.concat
                        // keeps spans, so the message reads please_complete_this, module, the bold
                        // module title, from_this, the program or course word, the bold course
                        // title, to_access_current, module.
                        val modTitle = SpannableString(it.title)
                        modTitle.setSpan(StyleSpan(Typeface.BOLD), 0, it.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val courseTitle = SpannableString(it.item_title)
                        courseTitle.setSpan(StyleSpan(Typeface.BOLD), 0, it.item_title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val intentalertMsg =
                            TextUtils.concat(
                                getString(StringResources.please_complete_this),
                               " ",
                               getString(StringResources.module),
                               " ",
                               modTitle,
                               " ",
                               getString(StringResources.from_this),
                               " ",
                               tempProgram,
                               " ",
                               courseTitle,
                               " ",
                               getString(StringResources.to_access_current),
                               " ",
                               getString(StringResources.module)
                           )
                        // Confirming the two-button alert opens the parent course, identified by
                        // enc_course_id and course_name, rather than the module itself.
                        CommonUtils.showConfirmationAlertTwoButton(requireContext(),
                            intentalertMsg) {
                                val intent = Intent(
                                    context, CourseDetailActivity::class.java
                                )
                                intent.putExtra("enc_id", it.enc_course_id)
                                intent.putExtra("CourseTitle", it.course_name)
                                intent.putExtra("IsFromManager", false)
                                startForResult.launch(intent)
                            }
                    }
                }
            }
            // Set back to null once handled, so redelivery of the held value when the observer is
            // attached again cannot launch the screen twice. The let block ignores the null that
            // follows.
            viewModel.courseProgramResumeLiveData.value = null
        }
    }

    /**
     * Turns a course detail into a JSON request body and passes it to
     * courseProgramResumeCoroutine. For example:
     * {"course_components":[...],"enc_module_id":"m1","type":"course"}. For "program" items,
     * enc_course_id replaces enc_module_id.
     */
    private val courseDetailObserver = Observer<CourseDetails?> { dataItem ->
        dataItem?.let {
            val json = JSONObject()
            json.put(
                "course_components", JsonArrays.toJsonArray(it.courseware_components)
            )
            if (it.actionItem?.assess_from == "program") {
                // Here the course id comes from the detail itself, while the program observer
                // takes it from the action item.
                json.put("enc_course_id", it.enc_course_id)
            } else {
                // This branch also covers a missing actionItem, because the comparison with
                // "program" is false for null. org.json's put with a null value removes the key,
                // so such a body carries only course_components.
                json.put("enc_module_id", it.actionItem?.module_id)
            }
            json.put("type", it.actionItem?.assess_from)
            // The body is sent with the application/json media type. toMediaTypeOrNull returns
            // null only for an unparseable type string, which this fixed literal is not.
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            lifecycleScope.launch {
                // The coroutine runs on lifecycleScope and receives the detail, this fragment and
                // the body.
                courseProgramResumeCoroutine(it, this@NaandiDashboardFragment, body)
            }
            // Reset to null so the same detail is not resubmitted when the observer is attached
            // again.
            viewModel.courseDetailLiveData.value = null
        }
    }

    /**
     * Program counterpart of the course-detail observer. It serialises course_list, takes
     * enc_course_id from the action item's course_id, and passes the body to
     * programResumeCoroutine.
     */
    private val programDetailObserver = Observer<ProgramDetails?> { dataItem ->
        dataItem?.let {
            val json = JSONObject()
            json.put(
                "course_components", it.course_list.toJsonArray()
            )
            if (it.actionItem?.assess_from == "program") {
                json.put("enc_course_id", it.actionItem?.course_id)
            } else {
                json.put("enc_module_id", it.actionItem?.module_id)
            }
            json.put("type", it.actionItem?.assess_from)
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            lifecycleScope.launch {
                programResumeCoroutine(
                    it, this@NaandiDashboardFragment, body
                )
            }
            // Reset to null for the same reason as the course-detail stream.
            viewModel.programDetailLiveData.value = null
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires. The dashboard reloads only on RESULT_OK and
     * only while the fragment is still added.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && isAdded) {
                lifecycleScope.launch {
                    naandiDashboardFragmentLoader(this@NaandiDashboardFragment)
                }
            }
        }

    /**
     * lifecycleScope dispatches on the main thread, so callers on any thread can safely toggle the
     * overlay. The update is dropped if the lifecycle is already destroyed.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
        }
    }

    /**
     * Moves exception handling onto lifecycleScope and hands it to showExceptionCoroutine together
     * with this fragment.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            showExceptionCoroutine(e, this@NaandiDashboardFragment)
        }
    }

    /**
     * Chooses the destination by created_from: "program" opens the program detail, "assessment"
     * opens ModulesActivity as an Assessment module, and anything else opens the course detail.
     * Each intent gets IsCourseExpired set to false and is launched through startForResult, so a
     * RESULT_OK return reloads the dashboard.
     */
    private fun openCourseProgramDetail(selectedCourse: CourseListVo) {
        val intent: Intent = when {
            selectedCourse.created_from.equals("program") -> {
                Intent(context, ProgramDetailActivity::class.java).apply {
                    putExtra("enc_id", selectedCourse.enc_id)
                    putExtra("CourseTitle", selectedCourse.item_title)
                    putExtra("AttemptId", selectedCourse.attempt_id)
                    putExtra("IsCustomCourse", selectedCourse.custom_course)
                    putExtra("ProgramId", selectedCourse.program_id)
                    putExtra("EncEventId", selectedCourse.event_id)
                    putExtra("CourseId", selectedCourse.course_id)
                    putExtra("IsFromManager", false)
                }
            }

            // Opens the assessment module directly with CLEAR_TOP. isCompleted is true only at
            // exactly 100, so 99 gives false.
            selectedCourse.created_from.equals("assessment") -> {
                Intent(context, ModulesActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("ModuleTitle", selectedCourse.item_title)
                    putExtra("enc_id", selectedCourse.enc_id)
                    putExtra("enc_module_id", selectedCourse.enc_module_id)
                    putExtra("IsFromFacilitator", false)
                    putExtra("IsFromManager", false)
                    putExtra("ModuleLocked", selectedCourse.course_locked)
                    putExtra("ModuleType", "Assessment")
                    putExtra("EncCourseId", selectedCourse.course_id)
                    putExtra("isFromExternal", true)
                    putExtra("isCompleted", selectedCourse.completion_percentage == 100)
                }
            }

            else -> {
                // The default branch sends course_id under both EncCourseId and CourseId,
                // alongside the item's enc_id.
                Intent(context, CourseDetailActivity::class.java).apply {
                    putExtra("enc_id", selectedCourse.enc_id)
                    putExtra("EncCourseId", selectedCourse.course_id)
                    putExtra("CourseTitle", selectedCourse.item_title)
                    putExtra("AttemptId", selectedCourse.attempt_id)
                    putExtra("IsCustomCourse", selectedCourse.custom_course)
                    putExtra("ProgramId", selectedCourse.program_id)
                    putExtra("CourseId", selectedCourse.course_id)
                    putExtra("IsFromManager", false)
                }
            }
        }
        // Added after the when block, so every branch's intent carries the flag.
        intent.putExtra("IsCourseExpired", false)
        startForResult.launch(intent)
    }

}
