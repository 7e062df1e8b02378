// Stand-in for a platform module: an index store on disk, one folder a base, locked while its
// context is open.
package com._1c.g5.fts.fcl;

import com.e1c.g5.fts.fcl.api.BaseExistsResponse;
import com.e1c.g5.fts.fcl.api.BaseId;
import com.e1c.g5.fts.fcl.api.CreateBaseResponse;
import com.e1c.g5.fts.fcl.api.IFCL;
import com.e1c.g5.fts.fcl.api.ISearchContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.stream.Stream;

/**
 * Keeps each base as a folder named by its id parts joined with "_". getContext holds a lock on
 * the folder's lock file until the context closes, and drop deletes the files, then the folder.
 */
public final class FCL implements IFCL {

	private final Path directory;

	public FCL(FSSearchContextFactory factory) throws IOException {
		this.directory = Files.createDirectories(factory.directory());
	}

	@Override
	public BaseExistsResponse exists(BaseId baseId) {
		if (!Files.isReadable(directory))
			return new BaseExistsResponse(null);
		return new BaseExistsResponse(new BaseExistsResponse.Success(Files.isDirectory(indexOf(baseId))));
	}

	@Override
	public CreateBaseResponse create(BaseId baseId) {
		try {
			Files.createDirectory(indexOf(baseId));
			return new CreateBaseResponse(false);
		} catch (IOException e) {
			return new CreateBaseResponse(true);
		}
	}

	@Override
	public ISearchContext getContext(BaseId baseId) throws IOException {
		FileChannel channel = FileChannel.open(indexOf(baseId).resolve("lock"), StandardOpenOption.CREATE,
				StandardOpenOption.WRITE);
		try {
			channel.lock();
		} catch (IOException | RuntimeException e) {
			channel.close();
			throw e;
		}
		return channel::close;
	}

	@Override
	public void drop(BaseId baseId) {
		Path index = indexOf(baseId);
		if (!Files.isDirectory(index))
			return;
		try (Stream<Path> files = Files.list(index)) {
			for (Path file : files.toList())
				Files.delete(file);
			Files.delete(index);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Path indexOf(BaseId baseId) {
		return directory.resolve(String.join("_", baseId.idParts()));
	}
}
