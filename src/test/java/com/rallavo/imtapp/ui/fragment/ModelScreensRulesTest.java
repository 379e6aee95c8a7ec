package com.rallavo.imtapp.ui.fragment;

import static com.rallavo.imtapp.ui.activity.ModelScreensJobsTest.*;
import static org.junit.Assert.*;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.activity.ChoseModelActivity;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelScreensRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void folderScanCountsImageFilesOncePerFolder() throws Exception {
        FakeMedia.paths.clear();
        File cam = new File(tmp.getRoot(), "Camera");
        for (String n : new String[] {"a.jpg", "e.jpg", "b.png", "notes.txt"}) photo(cam, n);
        photo(new File(tmp.getRoot(), "Shots"), "d.jpg");
        ChoseModelActivity a = openChooser();
        ChoseModelFragment f = (ChoseModelFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(3, f.folders.size());
        assertEquals("/所有图片", f.folders.get(0).getName());
        assertEquals(4, f.folders.get(0).getCount());  // three photos and the camera cell
        assertEquals("/Camera", f.folders.get(1).getName());
        assertEquals(3, f.folders.get(1).getCount());  // image files only
        a.getActionBar().setSelectedNavigationItem(1);
        await(() -> f.imagePaths.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("", "a.jpg", "e.jpg", "b.png")), new HashSet<>(f.imagePaths));
        assertEquals(cam.getPath() + "/", f.adapter.getFolderPrefix());
        a.getActionBar().setSelectedNavigationItem(0);
        await(() -> f.imagePaths.equals(f.allImagePaths));
        assertEquals("", f.adapter.getFolderPrefix());
    }
}
