package app.trial;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrialCheckerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void everyCheckRefusesAFileThatHoldsNoLicence() throws Exception {
		File file = dir.newFile("licence");
		Files.write(file.toPath(), "no licence here\n".getBytes());
		String path = file.getPath();

		assertFalse(TrialChecker.checkTrial(path, 0));
		assertFalse(TrialChecker.verifyTrial(path, 0));
		assertFalse(TrialChecker.checkLicense(path, 0));
		assertFalse(new TrialChecker().checkExpiry(path, 0));
	}
}
