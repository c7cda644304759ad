/*
 * Reads one 64-bit ELF program header entry in the header's byte order. The type is read as a
 * 4-byte word, and the offset, virtual address and memory size as 8-byte values.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfProgramHeader64 extends ElfProgramHeader {
  public ElfProgramHeader64(ElfReader reader, ElfHeader header, long index) throws IOException {
    // Eight bytes, so the buffer holds the widest field read here.
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // 64-bit program header entry. p_flags sits at +4, so offset, vaddr and memsz land at +8, +16
    // and +40. With phoff 64 and entry size 56, index 1 starts at 120.
    long tableOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
    this.type = reader.readWord(buf, tableOffset);
    this.offset = reader.readLong(buf, tableOffset + 8);
    this.virtualAddress = reader.readLong(buf, tableOffset + 16);
    this.memorySize = reader.readLong(buf, tableOffset + 40);
  }
}
