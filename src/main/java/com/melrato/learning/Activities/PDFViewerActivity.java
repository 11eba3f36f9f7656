/*
 * Downloads a PDF from the URL in the "pdfUrl" extra on a background task and shows it in a
 * PDFView. The task opens an HTTPS connection and hands back a buffered stream only on a 200
 * response; the callback on the UI thread loads that stream into the view.
 */
package com.melrato.learning.Activities;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrato.learning.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PDFViewerActivity extends AppCompatActivity {

    public PDFView pdfView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_viewer);

        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        pdfView = findViewById(R.id.idPDFView);
        // execute runs doInBackground off the UI thread, and Android requires network access to
        // happen off that thread.
        new RetrivePDFfromUrl().execute(pdfUrl);
    }

    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        public InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // Any status other than HTTP_OK leaves inputStream null, the same result as an
                // IOException.
                if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    // The stream stays open here, because PDFView reads from it after
                    // onPostExecute hands it over.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return inputStream;
        }
        @Override
        public void onPostExecute(InputStream inputStream) {
            // Runs on the UI thread with whatever doInBackground returned; a failed download
            // (null) is not loaded.
            if (inputStream != null) {
                pdfView.fromStream(inputStream).load();
            }
        }
    }
}
