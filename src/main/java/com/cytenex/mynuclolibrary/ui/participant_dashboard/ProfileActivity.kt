/*
 * Shows a participant's profile, lets the user edit it, and uploads a new profile picture.
 * onCreate reads account settings from the data store in a coroutine, asks the view model for
 * profile details, and registers observer(). Each delivery of details fills the form and wires
 * every click, date, gender and update handler. A picture taken with ImageCaptureActivity or
 * picked through SimpleStorageHelper goes to uploadFileToS3Background and then uploadToAWSS3. When
 * that transfer completes, ProfilePicS3Coroutine is called, and profilePicObserver sends a local
 * broadcast when the response status is "Success". The upload uses userId, companyId, assetsPath
 * and awsPoolId as they stand when it starts, so they are empty strings if the data store
 * coroutine has not finished.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.anggrayudi.storage.SimpleStorageHelper
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.isEmpty
import com.anggrayudi.storage.file.openInputStream
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.cytenex.mynuclolibrary.data.model.TimeZoneVo
import com.cytenex.mynuclolibrary.databinding.ProfileActivityBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.discussion.ImageCaptureActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.showToast
import com.soundcloud.android.crop.Crop
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.ProfileDetails
import app.model.ProfilePicUpdateResponse
import app.resources.R
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import org.apache.commons.io.FileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ProfileActivity : BaseActivity(), KodeinAware, CourseView {
    //region PRIVATE PROPERTIES
    private var realPath: String = ""
    /**
     * Path of the image returned by ImageCaptureActivity. It is first set from capturedFile and
     * then replaced by the path of the returned file when that file exists.
     */
    private var cameraRealPath: String? = ""
    /**
     * Shared by the gallery ACTION_PICK intent and the app-details settings screen.
     * onActivityResult handles a RESULT_OK under this code as an image pick only when the result
     * carries a data URI.
     */
    private val APP_DETAIL_SETTINGS: Int = 11
    private val permissionAll: Int = 77
    /**
     * Request code sent with the camera permission request in isCameraPermissionEnabled.
     */
    private val EXTERNAL_CAMERA_PERMISSION: Int = 13
    private val appDetailSettings: Int = 11
    /**
     * Set to true once a captured image file is accepted.
     */
    private var isFileSelected = false
    /**
     * userId through awsPoolId are filled by the data store coroutine in onCreate. Until it
     * resumes they stay empty strings, and each upload uses whatever values are present at that
     * moment.
     */
    private var userId: String = ""
    private var companyId: String = ""
    private var assetsPath: String = ""
    private var awsUrl: String = ""
    private var awsPoolId: String = ""
    private var isEdited: Boolean = false
    private lateinit var binding: ProfileActivityBinding
    /**
     * When true, the name, phone, date and gender controls are disabled, and btnUpdate skips the
     * checks for those fields. The date format and time zone are still required.
     */
    private var isParticipantProfileRestriction: Boolean = false
    /**
     * Label text of the checked gender radio. It is set whenever the observer checks a radio from
     * the server value, and btnUpdate stops with a toast while it is empty unless the profile is
     * restricted.
     */
    var selectedGender: String = ""
    /**
     * Label text of the checked date-format radio, used as a SimpleDateFormat pattern. btnUpdate
     * requires it to be non-empty even for restricted profiles.
     */
    var selectedDateFormat: String = ""
    /**
     * Only written to the log in the observer.
     */
    private var serverDateFormat: String = ""
    private var capturedFile: File? = null
    private var fileUri: Uri? = null
    //endregion

    //region KODEIN
    private val factory: AppViewModelFactory by instance()

    override val kodein: Kodein by kodein()
    //endregion

    //region COMPANION PROPERTIES
    companion object {
        // Any permission result under this code shows the "storage permission granted, upload a
        // file" toast.
        const val EXTERNAL_STORAGE_PERMISSION = 1213
        // Passed to the storage helper's file picker and matched again in onFileSelected, so other
        // picker requests are ignored there.
        const val REQUEST_STORAGE_CODE_PICK_FILE = 8
    }

    /**
     * Created in onCreate with the injected factory. ViewModelProvider returns the same instance
     * for this activity after a configuration change.
     */
    lateinit var viewModel: DashboardViewModel
    //endregion

    private val APP_PERMISSION = 10

    //region ONCREATE METHOD
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the storage helper's pending request from the saved bundle and installs its
        // callbacks before the activity can receive picker results.
        setupSimpleStorage(savedInstanceState)
        binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Shows the toolbar's up arrow, which onOptionsItemSelected turns into a back press.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        viewModel = ViewModelProvider(this, factory).get(DashboardViewModel::class.java)
        // Registers this activity as the CourseView the view model calls back, for example through
        // showException.
        viewModel.setNavigator(this)

        // lifecycleScope runs on the main thread, so the controls can be disabled directly after
        // the data store reads return. The reads run one after another in this order.
        lifecycleScope.launch {
            userId = viewModel.getStringFromDataStore(AppDataStore.USER_ID)
            companyId = viewModel.getStringFromDataStore(AppDataStore.COMPANY_ID)
            assetsPath = viewModel.getStringFromDataStore(AppDataStore.ASSETS_PATH)
            awsUrl = viewModel.getStringFromDataStore(AppDataStore.AWS_URL)
            awsPoolId = viewModel.getStringFromDataStore(AppDataStore.dec_S3_POOL_ID)
            serverDateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            isParticipantProfileRestriction = viewModel.getBooleanFromDataStore(AppDataStore.isParticipantProfileRestriction)

            // Only the listed controls are disabled. The date-format radios and the time-zone
            // spinner stay usable, which matches btnUpdate still requiring both for restricted
            // profiles.
            if (isParticipantProfileRestriction) {
                binding.edtFirstName.isEnabled = false
                binding.edtLastName.isEnabled = false
                binding.edtPhone.isEnabled = false
                binding.tvDate.isEnabled = false
                binding.radioMale.isEnabled = false
                binding.radioFemale.isEnabled = false
                binding.radioOther.isEnabled = false
                binding.ivCalendar.isEnabled = false
            }
        }

        // Runs in its own coroutine, so the profile request does not wait for the data store
        // reads.
        lifecycleScope.launch {
            viewModel.participantProfileDetails()
        }

        // This screen uses only the profile fields. The password inputs and tips are hidden, and
        // the picture section is shown.
        binding.lblOldPassword.visibility = View.GONE
        binding.lblPassword.visibility = View.GONE
        binding.lblConfirmPassword.visibility = View.GONE
        binding.llPasswordTips.visibility = View.GONE
        binding.profilePicLayout.visibility = View.VISIBLE
        // This listener also fires when the observer checks a gender radio, so selectedGender
        // follows the server's gender without a tap.
        binding.radioGroupGender.setOnCheckedChangeListener { radioGroup, checkedId ->
            val radio: RadioButton = findViewById(checkedId)
            selectedGender = radio.text.toString()
        }




        // The picker opens on the current month, and DateValidatorPointBackward.now() makes only
        // today and earlier days selectable.
        calendarConstraintBuilder =  CalendarConstraints.Builder().setOpenAt(Calendar.getInstance().timeInMillis)

        calendarConstraintBuilder?.setValidator(DateValidatorPointBackward.now())

        // A single builder is kept, and every calendar tap builds a new picker from it with the
        // same title, constraints and theme.
        materialDateBuilder = MaterialDatePicker.Builder.datePicker()

        materialDateBuilder?.setTitleText(getString(R.StringResources.select_a_date))
        materialDateBuilder?.setCalendarConstraints(calendarConstraintBuilder?.build())
        materialDateBuilder?.setTheme(R.StyleIds.MaterialCalendarTheme)

        // LiveData gives the latest value to an observer once the activity is started, so
        // registering after the fetch was launched does not lose a value that was already set.
        viewModel.getUserprofileDetails().observe(this, observer())
        viewModel.getProfilePicUpdateLiveData().observe(this, profilePicObserver)
    }
    //endregion

    //region OBSERVER
    private var materialDateBuilder: MaterialDatePicker.Builder<Long>? =null
    /**
     * Both builders are set up once in onCreate and read by the calendar click listener.
     */
    private var calendarConstraintBuilder: CalendarConstraints.Builder?=null
    @SuppressLint("IntentReset")
    private fun observer(): Observer<ProfileDetails?> {
        // Runs on every delivery of profile details. Each run replaces the click and check
        // listeners and rebuilds the time-zone adapter from scratch. A null value leaves the form
        // untouched.
        return Observer {
            it?.let {
                // fullName is only written to the log.
                val fullName: String = it.fname.plus(" ").plus(it.lname)
                val gender: String? = it.gender
                val date_format: String? = it.date_format
                Log.d("DateFormat", "" + serverDateFormat)
                // The date of birth is shown exactly as the server sends it. Changing the date
                // format later only re-formats it if it parses with desiredFormat.
                binding.tvDate.setText(it.date_of_birth)

                // Turns the server's lower-case pattern into SimpleDateFormat's form, in which MM
                // is month and mm is minutes. For example, "mm-dd-yyyy" becomes MM-dd-yyyy. The
                // match is case-sensitive, and a null or unknown value keeps dd-MM-yyyy.
                var desiredFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

                if (date_format.equals("dd-mm-yyyy",false))
                {
                    desiredFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                }else
                {
                    if (date_format.equals("mm-dd-yyyy",false))
                    {
                        desiredFormat = SimpleDateFormat("MM-dd-yyyy", Locale.US)
                    }else{
                        if (date_format.equals("yyyy-mm-dd",false))
                        {
                            desiredFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                        }
                    }
                }

                binding.ivCalendar.setOnClickListener {
                    // The tag check stops a fast double tap from stacking two pickers. Each tap
                    // builds a fresh picker from the shared builder. Its positive listener formats
                    // with whichever desiredFormat is current when the date is confirmed, in UTC,
                    // the zone of the picker's selection.
                    if (supportFragmentManager.findFragmentByTag("profileActivity.ivCalendar") == null) {
                        val singleDateSelectionPicker: MaterialDatePicker<Long>? =
                            materialDateBuilder?.build()
                        singleDateSelectionPicker?.show(supportFragmentManager, "profileActivity.ivCalendar")
                        singleDateSelectionPicker?.addOnPositiveButtonClickListener {
                            // The clone takes the UTC zone, so desiredFormat itself keeps the
                            // default zone that the date-format listener uses for parsing.
                            val utcFormat = desiredFormat.clone() as SimpleDateFormat
                            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                            // The picker's selection is midnight UTC of the chosen day. Formatting
                            // it in UTC keeps the day: 25 Dec 2000 00:00 UTC formatted in UTC-5
                            // would show 24-12-2000.
                            val selectedDate = utcFormat.format(Date(it))
                            binding.tvDate.setText(selectedDate)
                        }
                    }
                }

                // Tapping the date text opens the same picker through the calendar icon's
                // listener.
                binding.tvDate.setOnClickListener {
                    binding.ivCalendar.performClick()
                }

                // The radio's text is used directly as the SimpleDateFormat pattern. The shown
                // date is parsed with the old pattern and written again with the new one. For
                // example, "25-12-2000" under dd-MM-yyyy becomes "2000-12-25" under yyyy-MM-dd.
                // desiredFormat is switched whether or not a date is shown. A parse failure is caught
                // and leaves the text unchanged.
                binding.radioGroupDateFormat.setOnCheckedChangeListener { _, checkedId ->
                    try {
                        selectedDateFormat =
                            findViewById<RadioButton>(checkedId).text.toString()
                        AppLogger.d("selectedDateFormat: $selectedDateFormat")
                        val dateFormat = SimpleDateFormat(selectedDateFormat, Locale.US)
                        if (binding.tvDate.length() > 0) {
                            // Re-format the shown date with the newly selected pattern
                            val currentDate: Date? =
                                binding.tvDate.text?.toString()?.let { text -> desiredFormat.parse(text) }
                            val newDate: String? = currentDate?.let { dateFormat.format(it) }
                            binding.tvDate.setText(newDate) }
                        desiredFormat = dateFormat
                    } catch (ex: Exception)
                    {
                        ex.printStackTrace()
                    }
                }
                Log.d("Name is", "" + fullName)

                // The "Select" entry with id -1 goes in at index 0, so the spinner shows it by
                // default. btnUpdate rejects id -1. With simple_spinner_item, ArrayAdapter shows
                // each TimeZoneVo through its toString.
                val timeZoneVoArrayList: MutableList<TimeZoneVo> = CommonUtils.getTimeZones()

                var vo = TimeZoneVo()
                vo.id = -1
                vo.timeZoneKey = "Select"
                vo.timeZoneValue = getString(R.StringResources.select_time_zone)
                timeZoneVoArrayList.add(0, vo)

                val timeZoneDataAdapter: ArrayAdapter<TimeZoneVo> =
                    ArrayAdapter<TimeZoneVo>(
                        this@ProfileActivity,
                        android.R.layout.simple_spinner_item,
                        timeZoneVoArrayList
                    )
                timeZoneDataAdapter.setDropDownViewResource(R.LayoutIds.dropdown_text_view)
                binding.timezoneSpinner.adapter = timeZoneDataAdapter

                // Compares the server's time_zone with each item's timeZoneKey. The loop does not
                // stop at a match, so the last match wins. With no match, the spinner stays on the
                // placeholder.
                if (!it.time_zone.isNullOrEmpty()) {
                    var i = 0
                    while (i < timeZoneDataAdapter.count) {
                        val item: TimeZoneVo? = timeZoneDataAdapter.getItem(i)
                        if (it.time_zone == item?.timeZoneKey) {
                            binding.timezoneSpinner.setSelection(i)
                        }
                        i++
                    }
                }


                // Only the exact lower-case "male" and "female" pick those radios. Any other
                // non-null value, including an empty string, checks Other. A null value checks
                // nothing.
                if (gender != null) {
                    if (gender == "male") {
                        binding.radioMale.isChecked = true
                    } else if (gender == "female")
                        binding.radioFemale.isChecked = true
                    else {
                        binding.radioOther.isChecked = true
                    }
                }


                // Checking a radio here fires the date-format listener, which sets
                // selectedDateFormat. If no pattern matches, nothing is checked and btnUpdate
                // stops with the date-format toast.
                if (date_format.equals("dd-mm-yyyy",false))
                {
                    binding.radioDateFormat1.isChecked =true
                }else
                {
                    if (date_format.equals("mm-dd-yyyy",false))
                    {
                        binding.radioDateFormat2.isChecked =true
                    }else{
                        if (date_format.equals("yyyy-mm-dd",false)) {
                            binding.radioDateFormat3.isChecked = true
                        }
                    }
                }

                binding.edtFirstName.setText(it.fname)
                binding.edtLastName.setText(it.lname)
                // The phone field is disabled for this one application package, whatever the
                // restriction flag says.
                if (packageName == "com.centum.suzukistar") {
                    binding.edtPhone.isEnabled = false
                }
                binding.edtPhone.setText(it.contact_no)
                // The picture request carries a Referer header from CommonUtils. The default user
                // icon shows while it loads and if no image arrives.
                val glideUrl: GlideUrl =
                    GlideUrl(it.profile_pic, LazyHeaders.Builder().addHeader("Referer", CommonUtils.getRefererHeader()).build())

                Glide.with(applicationContext).load(glideUrl)
                    .placeholder(R.DrawableIds.ic_default_user)
                    .into(binding.iconProfile)

                // The dialog items are matched by their localized label text, and each label leads
                // to one action.
                binding.editProfile.setOnClickListener {
                    val options: Array<CharSequence> = arrayOf<CharSequence>(
                        getString(R.StringResources.capture_photo_from_camera),
                        getString(R.StringResources.choose_from_gallery),
                        getString(R.StringResources.cancel),
                    )
                    val galleryTitle = TextView(this@ProfileActivity)
                    galleryTitle.text = getString(R.StringResources.add_photo)
                    galleryTitle.setBackgroundColor(ContextCompat.getColor(this, R.ColorRes.colorAccent))
                    galleryTitle.setPadding(10, 15, 15, 10)
                    galleryTitle.gravity = Gravity.CENTER
                    galleryTitle.setTextColor(Color.WHITE)
                    galleryTitle.textSize = 22f
                    val builder: AlertDialogBuilder = AlertDialogBuilder(
                        this,
                        R.StyleIds.AlertDialogTheme
                    )

                    builder.setCustomTitle(galleryTitle)
                    builder.setItems(options) { dialog, item ->
                        when {
                            options[item] == getString(R.StringResources.capture_photo_from_camera) -> {
                                // When the camera permission is missing, the call asks for it and
                                // returns false. onRequestPermissionsResult has no branch for that
                                // code, so the user picks the option again after granting.
                                if (isCameraPermissionEnabled()) {
                                    // FEATURE_CAMERA_ANY accepts either a front or a back camera.
                                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                                        val intent = Intent(
                                            this@ProfileActivity,
                                            ImageCaptureActivity::class.java,
                                        )
                                        // The captured file comes back to imageCaptureRes.
                                        imageCaptureRes.launch(intent)

                                    } else {
                                        Toast.makeText(
                                            this@ProfileActivity,
                                            getString(R.StringResources.camera_not_supported),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                            options[item] == getString(R.StringResources.choose_from_gallery) -> {
                                // Opens the storage helper's picker for a single item, filtered to
                                // image MIME types. The result reaches onFileSelected with
                                // REQUEST_STORAGE_CODE_PICK_FILE.
                                storageHelper.openFilePicker(
                                    REQUEST_STORAGE_CODE_PICK_FILE,
                                    false,
                                    null, *arrayOf("image/*")

                                )
                            }
                            options[item] == "Cancel" -> {
                                dialog.dismiss()
                            }
                        }
                    }
                    builder.show()
                }
                // Opens the system image picker only when the storage permission is already held,
                // and otherwise does nothing. The result reaches onActivityResult under
                // APP_DETAIL_SETTINGS and goes on to cropping.
                binding.iconProfile.setOnClickListener {
                    if (isExternalStoragePermissionEnabled()) {
                        val photoPickerIntent =
                            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        photoPickerIntent.type = "image/*"
                        startActivityForResult(photoPickerIntent, APP_DETAIL_SETTINGS)
                    }
                }

                // The checks run in order, and the first one that fails shows its error and stops.
                // For example, the phone "98765" has 5 characters, fails the 10-character minimum,
                // and never reaches the gender check.
                binding.btnUpdate.setOnClickListener {
                    val firstName = binding.edtFirstName.text!!
                    val lastName = binding.edtLastName.text!!
                    val phoneNo = binding.edtPhone.text
                    val timeZoneVo = binding.timezoneSpinner.selectedItem as TimeZoneVo
                    val date = binding.tvDate.text.toString().trim()

                    if (firstName.isEmpty() && !isParticipantProfileRestriction) {
                        binding.edtFirstName.error = getString(R.StringResources.enter_first_name)
                        binding.edtFirstName.requestFocus()
                    } else if (lastName.isEmpty() && !isParticipantProfileRestriction) {
                        binding.edtLastName.error = getString(R.StringResources.enter_last_name)
                        binding.edtLastName.requestFocus()
                    }
                    else if (phoneNo.isNullOrEmpty() && !isParticipantProfileRestriction) {
                        binding.edtPhone.error = getString(R.StringResources.enter_phone_number)
                        binding.edtPhone.requestFocus()
                    } else if (phoneNo?.length!! < 10 && !isParticipantProfileRestriction) {
                        binding.edtPhone.error = getString(R.StringResources.enter_valid_number)
                        binding.edtPhone.requestFocus()
                    }
                    else if (selectedGender.isEmpty() && !isParticipantProfileRestriction) {
                        Toast.makeText(
                            this,
                            getString(R.StringResources.select_gender),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else if (selectedDateFormat.isEmpty()) {
                        Toast.makeText(
                            this,
                            getString(R.StringResources.select_date_format),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else if (date.isEmpty() && !isParticipantProfileRestriction) {
                        binding.tvDate.error = getString(R.StringResources.select_date_of_birth)
                        binding.tvDate.requestFocus()
                    }
                    else if (timeZoneVo.id == -1) {
                        CommonUtils.showConfirmAlertOneButton(
                            this, getString(R.StringResources.please_select_time_zone), NoOpDialogListener()
                        )
                    } else {
                        // Clears any errors left from earlier attempts before the update starts.
                        binding.edtFirstName.error = null
                        binding.edtLastName.error = null
                        binding.edtPhone.error = null
                        binding.edtPhone.error = null
                        binding.tvDate.error = null
                        // The update runs in lifecycleScope, so it is cancelled if the activity is
                        // destroyed first.
                        lifecycleScope.launch {
                            ProfileUpdateCoroutine(phoneNo, this@ProfileActivity, date, firstName, lastName, timeZoneVo).update()
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region IMAGE CAPTURE ACTIVITY RESULT REGISTER
    private val imageCaptureRes: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The result must carry a File in the "INTENT_FILE" extra. A missing extra or a
                // file that does not exist shows a toast, and nothing is uploaded.
                activityResult.data?.let {
                    cameraRealPath = capturedFile?.path
                    val file: File? = it.getSerializableExtra("INTENT_FILE") as? File
                    if (file == null || !file.exists()) {
                        Toast.makeText(this, getString(R.StringResources.upload_only_supports_local_and_google_drive), Toast.LENGTH_LONG).show()

                    } else {
                        // The preview shows the local file at once, and the upload uses the file's
                        // own name.
                        cameraRealPath = file.path
                        Log.d("Selected Path is", "" + cameraRealPath)
                        isFileSelected = true
                        val fileName = file.name

                        Glide.with(this).load(
                            cameraRealPath
                        ).into(binding.iconProfile)

                        Log.d("CaptureImage", "" + file.name)
                        // Uses userId, companyId, assetsPath and awsUrl as they stand at this
                        // moment.
                        uploadFileToS3Background(
                            cameraRealPath!!,
                            awsUrl,
                            userId,
                            companyId,
                            assetsPath,
                            fileName
                        )
                    }

                }
            }
        }
    //endregion

    //region SHOW EXCEPTION
    override fun showException(e: Exception) {
        // lifecycleScope runs on the main thread, so the toast can be shown even when this is
        // called from another thread.
        lifecycleScope.launch {
            Toast.makeText(this@ProfileActivity, e.message, Toast.LENGTH_SHORT).show()
        }
    }
    //endregion

    //region ON DESTROY
    override fun onDestroy() {
        viewModel.getUserprofileDetails().removeObserver(observer());
        viewModel.getProfilePicUpdateLiveData().removeObserver(profilePicObserver)
        super.onDestroy()
    }
    //endregion

    //region NAVIGATE TO EVENT DETAIL
    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {

    }
    //endregion

    //region MENU ITEMS (BACK NAVIGATION)
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the up arrow through the back dispatcher, which runs any registered callbacks
            // before finishing.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region NAVIGATE TO COURSE DETAIL
    override fun openCourseDetail(courseListVo: CourseListVo) {

    }
    //endregion

    //region NAVIGATE TO COURSE LIBRARY DETAIL
    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }
    //endregion
    //region SHOW / HIDE LOADING
    override fun hideProgress() {

    }

    /**
     * Neither progress callback does anything on this screen. Uploads report only through toasts.
     */
    override fun showProgress() {

    }
    //endregion
    //region GET FILTERED COURSES
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }
    //endregion

    private fun setupSimpleStorage(savedInstanceState: Bundle?) {
        // The helper is restored only after a recreation. A fresh start instead checks the
        // launching intent below.
        if (savedInstanceState != null) {
            storageHelper.onRestoreInstanceState(savedInstanceState)
        }
        storageHelper.apply {
            // After access to a storage root is granted, a toast shows the root's absolute path.
            onStorageAccessGranted = { _, root ->
                var msg: String = getString(
                    com.anggrayudi.storage.R.string.ss_selecting_root_path_success_without_open_folder_picker,
                    root.getAbsolutePath(this@ProfileActivity))
                Toast.makeText(this@ProfileActivity, msg, Toast.LENGTH_SHORT).show()
            }

            // Only the first selected file is used, and only for REQUEST_STORAGE_CODE_PICK_FILE.
            // An empty file is rejected with a toast.
            onFileSelected = { requestCode, files ->
                val file: DocumentFile = files.first()
                when (requestCode) {
                    REQUEST_STORAGE_CODE_PICK_FILE -> {
                        if (file.isEmpty(this@ProfileActivity)) {
                            Toast.makeText(this@ProfileActivity, getString(R.StringResources.something_went_wrong),  Toast.LENGTH_SHORT).show()

                        } else {
                            var TempFile: File?  = null

                            // The content is copied into cacheDir under the file's display name,
                            // so the upload reads an ordinary local file.
                            var tempCache = cacheDir
                            TempFile = File(tempCache, file.fullName)


                            // The canonical path must stay inside cacheDir. A name such as
                            // "../x.jpg" resolves to the cache's parent and is refused.
                            if (!TempFile.canonicalPath.startsWith(tempCache.canonicalPath + File.separator)) {
                                Toast.makeText(this@ProfileActivity, getString(R.StringResources.something_went_wrong),  Toast.LENGTH_SHORT).show()
                            } else {
                                // If the stream cannot be opened, nothing is copied or uploaded.
                                // use closes the stream after the copy.
                                files.first().openInputStream(this@ProfileActivity)?.use { input ->
                                    FileUtils.copyInputStreamToFile(input, TempFile)
                                    realPath = TempFile.path
                                    // Only the uploaded name is lower-cased, with spaces replaced:
                                    // "My Photo.JPG" becomes "my_photo.jpg". The cache copy keeps
                                    // the original name.
                                    var fileNameToUpload = file.fullName.lowercase(Locale.getDefault()).replace(" ","_")
                                    Glide.with(this@ProfileActivity).load(
                                        realPath
                                    ).into(binding.iconProfile)

                                    Log.d("Gallery Selected", "" + fileNameToUpload)
                                    uploadFileToS3Background(
                                        realPath,
                                        awsUrl,
                                        userId,
                                        companyId,
                                        assetsPath,
                                        fileNameToUpload
                                    )

                                }
                            }

                        }

                    }
                }
            }

            if (savedInstanceState == null) {
                // Dispatch a pending file request from the launching Intent, if any
                storage.checkIfFileReceived(intent)
            }
        }
    }

    //region STORAGE HELPER
    val storageHelper = SimpleStorageHelper(this)
    //endregion

    override fun onStart() {
        super.onStart()
    }
    override fun onStop() {
        super.onStop()
    }

    private val profilePicUploadBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Extracting the custom broadcast data here so that we can know which of the attachment is uploading
            val isUploadCancelled: Boolean = intent.getBooleanExtra("isUploadCancelled", false)
            val notificationId: Int = intent.getIntExtra("notificationId", 0)
            val isUpdatePercentage: Boolean =
                intent.getBooleanExtra("isUpdatePercentage", false)
            val isUploadFailed: Boolean = intent.getBooleanExtra("isUploadFailed", false)
            val isComplete: Boolean = intent.getBooleanExtra("isComplete", false)
            val fileName: String? = intent.getStringExtra("fileName")
            val final_submit_check: String? = intent.getStringExtra("final_submit_check")
            val file_path: String? = intent.getStringExtra("file_path")
            val percentage: Int = intent.getIntExtra("percentage", 0)
            AppLogger.d(
                "Broadcast",
                "File Name " + fileName + " Directory" + file_path + " " + isComplete
            )
            if (!isUploadFailed && !isUpdatePercentage && isComplete) {
                lifecycleScope.launch {
                    var file : File ?= null
                    val handler = Handler()
                    handler.postDelayed({
                        file = File(file_path)
                        if (file!!.length() > 0) {
                            val uploadFileName = file!!.name
                            showToast(this@ProfileActivity, getString(R.StringResources.uploading))
                            uploadToAWSS3(
                                file_path!!,
                                awsUrl,
                                userId,
                                companyId,
                                assetsPath,
                                uploadFileName
                            )
                        }
                    }, 500)
                }
            }
        }
    }

    /**
     * Reacts only to the status "Success". It then sends a local broadcast with action
     * "ProfilePicUpdateBroadCastReceiver" and extra updatePic = "UPDATE" to any screen listening
     * for it. Other statuses are only logged.
     */
    private val profilePicObserver = Observer<ProfilePicUpdateResponse> {
        val status: String? = it.status
        Log.d("Pic Updated", "" + status)
        if (status == "Success") {
            showToast(this@ProfileActivity, this@ProfileActivity.getString(R.StringResources.profile_pic_updated))
            val intent = Intent("ProfilePicUpdateBroadCastReceiver")
            intent.putExtra("updatePic","UPDATE")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Checks that the local file exists, then hands it to uploadToAWSS3. Otherwise it shows a
     * toast.
     */
    private fun uploadFileToS3Background(
        filePath: String, awsUrl: String, userId: String,
        companyId: String, assetsPath: String, fileName: String
    ) {
        var file = File(filePath)
        if (file!!.exists()) {
            uploadToAWSS3(filePath, awsUrl, userId, companyId, assetsPath, fileName)
        } else {
            Toast.makeText(this, resources.getString(R.StringResources.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Builds Cognito credentials from awsPoolId, an S3 client and a TransferUtility for every
     * upload, then stores the file in the private bucket. Completion is reported through the
     * transfer listener.
     */
    private fun uploadToAWSS3(filePath: String?, coursePdfUrl: String?, userId: String?, companyId: String?, s3A_filename: String?, fileName: String?) {

        var file = File(filePath)
        if (file!!.exists()) {
            val configuration = ClientConfiguration()
            // Allows three retries, and both timeouts are 4,500,000 ms, or 75 minutes.
            configuration.setMaxErrorRetry(3)
            configuration.setConnectionTimeout(4500000)
            configuration.setSocketTimeout(4500000)
            // The network-loss handler is set up before TransferUtility is built, so transfers can
            // pause and resume when connectivity changes.
            TransferNetworkLossHandler.getInstance(applicationContext)
            val credentialsProvider = CognitoCachingCredentialsProvider(
                this, // get the context for the application
                awsPoolId,  // Identity Pool ID
                CommonUtils.getAWSRegions() // Region
            )
            // S3 Client object
            val s3Client: AmazonS3Client = AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), configuration)
            s3Client.setRegion(CommonUtils.getAWSRegion())
            val transferUtility: TransferUtility = TransferUtility.builder()
                .context(applicationContext) // get the context for the application
                .s3Client(s3Client)
                .build()
            // No separator is added between assetsPath and "file_manager". With assetsPath
            // "assets/" and fileName "photo.jpg" uploaded at second 1000, the key is
            // "assets/file_manager/1000-photo.jpg".
            val folder = "${s3A_filename}file_manager"
            val current_seconds: String = TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis()
            ).toString()
            // The seconds prefix keeps repeated uploads of the same name apart. Two uploads of the
            // same name within one second get the same key.
            var timedFileName: String = "$current_seconds-$fileName"
            val objectMetadata = ObjectMetadata()
            var transferObserver =
                transferUtility.upload(
                    CommonUtils.getAWSPrivateBucketName(),
                    "$folder/$timedFileName",
                    file, objectMetadata
                )
            // COMPLETED passes the folder and the timed name to ProfilePicS3Coroutine. FAILED
            // shows a toast. Every progress callback shows the "uploading" toast, and onError only
            // prints the stack trace.
            transferObserver.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    if (TransferState.COMPLETED == state) {
                        lifecycleScope.launch {
                            ProfilePicS3Coroutine(folder, timedFileName, this@ProfileActivity).upload()
                        }
                    } else if (TransferState.FAILED == state) {
                        Toast.makeText(this@ProfileActivity, getString(R.StringResources.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    showToast(this@ProfileActivity,this@ProfileActivity.getString(R.StringResources.uploading))
                }

                override fun onError(id: Int, e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            Toast.makeText(this, resources.getString(R.StringResources.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
        }
    }


    private fun isCameraPermissionEnabled(): Boolean {
        // Asks for the camera permission when it is missing and returns false at once, without
        // waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), EXTERNAL_CAMERA_PERMISSION)
            return false
        }
        return true
    }

    // Only reports whether the storage permission is held; no request is made here
    private fun isExternalStoragePermissionEnabled(): Boolean {
        // Only READ_EXTERNAL_STORAGE is checked. The result is true exactly when that permission
        // is granted.
        val permissions = ArrayList<String>()

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissions.size == 0) {
            return true
        }
        val permission_array: Array<String?> = arrayOfNulls(permissions.size)
        return false
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For APP_PERMISSION, a denied READ_EXTERNAL_STORAGE opens a dialog that cannot be
        // dismissed without choosing, and its OK opens this app's settings page. If the permission
        // is granted, tapping the profile icon again opens the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == APP_PERMISSION) {
            var message = ""
            // Stops at the first denied storage permission. Other denied permissions leave the
            // message empty.
            for (i in permissions.indices) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE == permission) {
                        message = getString(R.StringResources.storage_permission_needed)
                        break
                    }
                }
            }
            if (message != "") {
                val builder =
                    AlertDialogBuilder(this, R.StyleIds.AlertDialogTheme)
                builder.setCancelable(false)
                builder.setMessage(message)
                    .setPositiveButton(getString(R.StringResources.ok)) { dialog, id ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, APP_DETAIL_SETTINGS)
                    }
                builder.show()
            } else {
                // Re-checks the permission itself instead of trusting grantResults, and only then
                // re-opens the picker.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    AppLogger.d("Coming to Permission Granted")
                    binding.iconProfile.performClick()
                }
            }
        }
        if (requestCode == EXTERNAL_STORAGE_PERMISSION) {
            Toast.makeText(
                this,
                getString(R.StringResources.storage) + " " + getString(R.StringResources.permission_granted) + " " + getString(R.StringResources.upload_a_file),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultImageData: Intent?) {
        // A RESULT_OK under APP_DETAIL_SETTINGS that carries a data URI goes on to cropping. A
        // RESULT_OK under Crop.REQUEST_CROP shows the cropped image. Any other result is only
        // logged.
        super.onActivityResult(requestCode, resultCode, resultImageData)
        AppLogger.d(" OnActivity Profile : " + requestCode + " result : " + resultCode + " data: " + resultImageData)
        if (resultCode == RESULT_OK) {
            if (requestCode == APP_DETAIL_SETTINGS) {

                if (resultImageData != null && resultImageData.data != null) {
                    val selectedImageURI: Uri = Uri.parse(resultImageData.dataString)
                    realPath = CommonUtils.getPath(this, selectedImageURI)!!
                    AppLogger.d("REAL PATH : " + selectedImageURI)

                    val file = File(realPath)
                    // The square crop is written to temp.jpg in the app's Documents folder,
                    // replacing any earlier crop. Crop.start sends its result back under
                    // Crop.REQUEST_CROP.
                    val croppedImage = File(
                        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.path,
                        "temp.jpg"
                    )
                    Crop.of(Uri.fromFile(file), Uri.fromFile(croppedImage)).asSquare()
                        .start(this)
                }

            } else if (requestCode == Crop.REQUEST_CROP) {

                // The cropped file is decoded and shown, then compressed as PNG, which ignores the
                // quality of 100, and Base64-encoded. Base64.DEFAULT inserts line breaks.
                val profilePicturePath: String =
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.path + "/temp.jpg"
                val bm = BitmapFactory.decodeFile(profilePicturePath)
                binding.iconProfile.setImageBitmap(bm)
                val file = File(realPath)
                val baos = ByteArrayOutputStream()
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val imBytes: ByteArray = baos.toByteArray()
                val base64String: String = Base64.encodeToString(imBytes, Base64.DEFAULT)
                AppLogger.d("Base64 String : " + base64String)

                val params = HashMap<String, String>()

                params["formfile"] = base64String
                // The file name comes from realPath, the picked source image, not from temp.jpg.
                params["filename"] = file.name
            }
        }


    }
}
