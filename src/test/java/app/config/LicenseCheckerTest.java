package app.config;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseCheckerTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void everyCheckRefusesAFileThatHoldsNoLicence() throws Exception {
		File file = dir.newFile("licence");
		Files.write(file.toPath(), "no licence here\n".getBytes());
		String path = file.getPath();

		assertFalse(LicenseChecker.checkLicense(path, 0));
		assertFalse(LicenseChecker.validateLicense(path, 0));
		assertFalse(LicenseChecker.checkTrialPeriod(path, 0));
		assertFalse(new LicenseChecker().checkTrialLicense(path, 0));
	}
}
