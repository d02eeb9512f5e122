package com.ixravik.ui.filechooser;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePreviewTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aWideImageIsPreviewedScaledTo90PixelsAndASmallOneAsItIs() throws Exception {
		File wide = dir.newFile("wide.png");
		ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB), "png", wide);
		File small = dir.newFile("small.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", small);
		FilePreview preview = new FilePreview(new JFileChooser());

		preview.selectedFile = wide;
		preview.updatePreview();
		assertEquals(90, preview.preview.getIconWidth());
		assertEquals(45, preview.preview.getIconHeight());

		preview.selectedFile = small;
		preview.updatePreview();
		assertEquals(40, preview.preview.getIconWidth());
	}
}
