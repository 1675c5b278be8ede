/*
 * Sets up a screen whose toolbar shows the "FileName" string extra as its title and serves as the
 * action bar with an up arrow, and choosing that arrow runs the back action.
 */
package com.cytenex.mynuclolibrary.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.cytenex.mynuclolibrary.databinding.ActivityOfflinePdfviewBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity

class PdfViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityOfflinePdfviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflinePdfviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intentUri: String? = intent?.getStringExtra("FileURI")
        val fileName: String? = intent?.getStringExtra("FileName")
        // The title is set on the toolbar before it becomes the action bar, and a missing extra
        // leaves the title null.
        binding.toolbar.title = fileName
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        intentUri?.let { Uri.parse(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the up arrow reports; the back action runs, and the call
        // still goes on to the superclass.
        if(item.itemId == android.R.id.home){
            onBackPressed()
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

}
