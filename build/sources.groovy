// Copies the sources that compile into target/sources: src/main/java and stubs/, less the files and
// folders named in build/excluded-sources.txt (paths from the project root; a folder ends with '/').
// Both compilers read target/sources, so a file on that list is seen by neither.
import java.nio.file.*

def base = project.basedir.toPath()
def out = Paths.get(project.properties['sources.dir'])
def listFile = base.resolve('build/excluded-sources.txt')
def excluded = Files.exists(listFile) ? listFile.toFile().readLines()*.trim().findAll { it && !it.startsWith('#') } : []
def isExcluded = { String rel -> excluded.any { it.endsWith('/') ? rel.startsWith(it) : rel == it } }

if (Files.exists(out)) out.toFile().deleteDir()
int copied = 0, skipped = 0
['src/main/java', 'stubs'].each { root ->
    def dir = base.resolve(root)
    if (!Files.isDirectory(dir)) return
    Files.walk(dir).filter { Files.isRegularFile(it) }.each { Path f ->
        def rel = base.relativize(f).toString().replace('\\', '/')
        if (!(rel.endsWith('.kt') || rel.endsWith('.java'))) return
        if (isExcluded(rel)) { skipped++; return }
        def dst = out.resolve(dir.relativize(f).toString())
        Files.createDirectories(dst.parent)
        Files.copy(f, dst)
        copied++
    }
}
log.info("sources: ${copied} files to ${out}, ${skipped} kept out by build/excluded-sources.txt")
