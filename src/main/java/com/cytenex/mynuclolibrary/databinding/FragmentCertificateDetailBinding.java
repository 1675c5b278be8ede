package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Binding class for layout fragment_certificate_detail.
 */
public final class FragmentCertificateDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView toolbarTitle;
  @NonNull
  public final WebView webView;
  @NonNull
  public final ProgressBar pbListProgressBar;
  @NonNull
  public final View buttonShareCertificate;
  @NonNull
  public final View rlProgressContainer;
  @NonNull
  public final View rlProgress;
  @NonNull
  public final ProgressBar downloadProgress;
  @NonNull
  public final TextView tvLineProgress;
  @NonNull
  public final PDFView pdfView;

  private FragmentCertificateDetailBinding(@NonNull View rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(ViewIds.toolbar);
    toolbarTitle = rootView.findViewById(ViewIds.toolbarTitle);
    webView = rootView.findViewById(ViewIds.webView);
    pbListProgressBar = rootView.findViewById(ViewIds.pbListProgressBar);
    buttonShareCertificate = rootView.findViewById(ViewIds.buttonShareCertificate);
    rlProgressContainer = rootView.findViewById(ViewIds.rlProgressContainer);
    rlProgress = rootView.findViewById(ViewIds.rlProgress);
    downloadProgress = rootView.findViewById(ViewIds.downloadProgress);
    tvLineProgress = rootView.findViewById(ViewIds.tvLineProgress);
    pdfView = rootView.findViewById(ViewIds.pdfView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_certificate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentCertificateDetailBinding(root);
  }
}
