/*
 * Checks how the file-list handler filters and orders a folder: only photo and video files are
 * listed, newest first with names breaking ties, hidden files only on request, and a folder that
 * cannot be read yields an error code. The helper builds the operation object with a delegate that
 * puts either the names or the error into a queue, then waits for it.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation;

import static org.junit.Assert.assertEquals;

import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean.FileNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileDataAcceptAndOperationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsPhotosAndVideosNewestFirstNamesBreakingTiesAndReportsAnUnreadableFolder() throws Exception {
        File folder = tmp.getRoot();
        // Mixed extension case, a hidden dot-file, a text file and a name without the Photo_ or
        // Video_ prefix together exercise the filter.
        String[] names = {"Photo_20240101_10_00_00_001.JPG", "Video_20240101_10_00_02_000.mp4", "Photo_20240101_10_00_01_000.jpg",
                "Photo_20240101_10_00_00_002.JPG", ".Photo_20240101_10_00_09_000.JPG", "notes.txt", "Clip.MP4"};
        long[] times = {1000, 3000, 2000, 1000, 9000, 8000, 500};
        for (int i = 0; i < names.length; i++) {
            new File(folder, names[i]).createNewFile();
            // The times are seconds turned into milliseconds. The two entries at 1000 form a tie
            // that the names must decide.
            new File(folder, names[i]).setLastModified(times[i] * 1000);
        }
        // A folder named like a video checks that only files are listed.
        new File(folder, "Dir.mp4").mkdir();
        // Expected order: the video at 3000, the photo at 2000, the tie at 1000 with _002 before
        // _001, then Clip.MP4 at 500. notes.txt, the hidden file and the folder are left out.
        assertEquals(Arrays.asList(names[1], names[2], names[3], names[0], names[6]), list(folder, false));
        // With hidden files shown, the dot-file at 9000 is the newest and comes first.
        assertEquals(names[4], list(folder, true).get(0));
        // A path that does not exist is reported as an unreadable folder.
        assertEquals("error " + FileDataAcceptAndOperation.ERROR_FOLDER_UNREADABLE, list(new File(folder, "none"), false).get(0));
    }

    private static List<String> list(File folder, boolean showHidden) throws InterruptedException {
        BlockingQueue<List<String>> answer = new LinkedBlockingQueue<>();
        new FileDataAcceptAndOperation(new IExplorerManagerDelegate() {
            public void acceptFileListDataSuccful(List<FileNode> fileList) {
                List<String> names = new ArrayList<>();
                for (FileNode node : fileList) {
                    names.add(node.getmFileName());
                }
                answer.add(names);
            }

            public void acceptFileListDataError(int errorType) {
                answer.add(Arrays.asList("error " + errorType));
            }

            public void operationSuccful(int operationType) {
            }

            public void operationError(int operationType, int errorCode) {
            }
        }, 3, 5).getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(folder.getPath(), 0, showHidden);
        // poll returns null after five seconds with no answer, so the caller's assertion fails
        // instead of hanging.
        return answer.poll(5, TimeUnit.SECONDS);
    }
}
