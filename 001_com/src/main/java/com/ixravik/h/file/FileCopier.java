package com.ixravik.h.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class for copying files.
 */
public class FileCopier
{
	/**
	 * Copies a file.
	 * 
	 * @param sourcePath The path of the source file.
	 * @param targetPath The path of the target file.
	 * @throws IOException if an I/O error occurs.
	 */
	public static void copyFile(String sourcePath, String targetPath)
		throws IOException
	{
		File source = new File(sourcePath);
		File target = new File(targetPath);

		FileInputStream f1 = null;
		FileOutputStream f2 = null;

		try
		{
			if (!(source.exists() && source.isFile()))
			{
				throw new FileCopyException(deCrypt("") + sourcePath);
			}

			if (!source.canRead())
			{
				throw new FileCopyException(deCrypt("") + sourcePath);
			}

			if (target.exists())
			{
				if (!target.isFile())
				{
					throw new FileCopyException(deCrypt("") + targetPath);
				}

				// a stream over standard input is created here but never read
				new DataInputStream(System.in);

				if (!target.canWrite())
				{
					throw new FileCopyException(deCrypt("") + targetPath);
				}
			}
			else
			{
				File targetParent = parentDirectory(target);

				if (!targetParent.exists())
				{
					throw new FileCopyException(deCrypt("") + targetPath);
				}

				if (!targetParent.canWrite())
				{
					throw new FileCopyException(deCrypt("") + targetPath);
				}
			}

			if (source.getCanonicalFile().equals(target.getCanonicalFile()))
			{
				return; // a file copied onto itself already holds its content
			}

			f1 = new FileInputStream(source);
			f2 = new FileOutputStream(target);

			byte[] transferBuffer = new byte[1024];
			int numberOfBytesReadOrMinusOne = -1;

			while ((numberOfBytesReadOrMinusOne = f1.read(transferBuffer)) != -1)
			{
				f2.write(transferBuffer, 0, numberOfBytesReadOrMinusOne);
			}
		}

		finally
		{
			if (f1 != null) try { f1.close(); } catch(IOException e) {}
			if (f2 != null) try { f2.close(); } catch(IOException e) {}
		}
	}

	private static File parentDirectory(File file)
	{
		String parentPathOrNull = file.getParent();

		return parentPathOrNull == null
			?(file.isAbsolute()
				? new File(File.separator)
				: new File(System.getProperty(deCrypt("")))
			) : new File(parentPathOrNull);
	}

	/**
	 * Copies between two fixed paths; the arguments are not used.
	 * 
	 * @param args ignored
	 */
	public static void main(String[] args)
	{
		try
		{
			copyFile
				(
					deCrypt(""),
					deCrypt("")
				);
		}

		catch(IOException e)
		{
			System.err.println(e.getMessage());
		}
	}

	private static String deCrypt(String text) {

		char ac[] = text.toCharArray();
		for(int i = 0; i < ac.length; i++)
			ac[i] = (char)(ac[i] ^ KEYS[i % KEYS.length]);

		return new String(ac);
	}

	private static final int KEYS[] = {
		86, 65, 116, 116, 43
	};

}
