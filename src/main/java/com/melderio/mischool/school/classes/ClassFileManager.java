package com.melderio.mischool.school.classes;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.greendao.gen.ClassFileBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers file-list pages into pendingFiles and reconciles them with stored rows on the last page.
 * It also tracks the one outstanding update request.
 */
public class ClassFileManager implements ClassFileService {
    private static ClassFileManager instance;

    private List<ClassFileBean> pendingFiles = new ArrayList<>();
    private ClassFileUpdateRequest pendingUpdateRequest;
    private int sequence = 0;
    private long listClassId;
    private NetworkClient connection;

    public static ClassFileManager getInstance() {
        if (instance == null) {
            instance = new ClassFileManager();
        }
        return instance;
    }

    public ClassFileManager() {
        connection = NetworkClient.getInstance();
    }

    @Override
    public boolean requestFileList(long classId, long folderId, String fileName) {
        listClassId = classId;
        CreateClassFileRequest req = new CreateClassFileRequest(classId, folderId, fileName);
        byte data[] = req.encode();
        return connection.send(data);
    }

    /**
     * Pages are grouped by sequence; a new sequence throws away any partly collected pages.
     * subCode 0 marks the last page. An empty final set deletes the stored file rows of the class
     * last asked for.
     */
    public void handleClassFileList(ClassFileListResponse resp) {
        if (sequence != resp.getSequence()) {
            sequence = resp.getSequence();
            pendingFiles.clear();
        }
        pendingFiles.addAll(resp.getFiles());
        if (resp.getSubCode() == 0) {
            //The last one
            ClassFileBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();

            if (pendingFiles.size() == 0) {
                dao.deleteInTx(dao.queryBuilder()
                        .where(ClassFileBeanDao.Properties.ClassId.eq(listClassId)).list());
                return;
            }
            // Stored rows whose classId equals the first received file's class id.
            List<ClassFileBean> list = dao.queryBuilder().where(ClassFileBeanDao.Properties.ClassId.eq(resp.getFirstClassId())).list();

            for (ClassFileBean received : pendingFiles) {
                boolean exist = false;

                // Matching is by rid. A matched file takes the stored primary key so saveInTx
                // updates it. An unmatched file gets a null id and is inserted. Stored rows left
                // in list are deleted. The break right after remove avoids a
                // ConcurrentModificationException.
                for (ClassFileBean stored : list) {
                    if (stored.getRid() == received.getRid()) {
                        exist = true;

                        received.setId(stored.getId());
                        list.remove(stored);
                        break;
                    }
                }
                if (!exist) {
                    received.setId(null);
                }
            }
            dao.deleteInTx(list);
            dao.saveInTx(pendingFiles);
            pendingFiles.clear();
        }
    }

    @Override
    public boolean updateClassFile(int action, ClassFileBean file) {
        // Kept so the later delete response can be matched by sequence and action.
        pendingUpdateRequest = new ClassFileUpdateRequest(action, file);

        byte data[] = pendingUpdateRequest.encode();
        return connection.send(data, true);
    }

    /**
     * Deletes the local row only for an action-1 pending request whose sequence matches the
     * response. The row is chosen by the request's classId and the response's fileId as rid.
     */
    public void handleClassFileDelete(ClassFileDeleteResponse resp) {
        if (resp.getCode() != 0) {
            return;
        }
        if (pendingUpdateRequest != null) {
            if (pendingUpdateRequest.getAction() == 1 && pendingUpdateRequest.getSequence() == resp.getSequence()) {
                ClassFileBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassFileBeanDao();
                ClassFileBean current = pendingUpdateRequest.getClassFile();

                dao.queryBuilder().where(ClassFileBeanDao.Properties.ClassId.eq(current.getClassId())
                        , ClassFileBeanDao.Properties.Rid.eq(resp.getFileId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    public void handleClassFilePush(ClassFileUpdateRequest req) {
        ackFilePush(req.getSequence(), req.getExtra());
    }


    /**
     * Encodes a ClassFileDeleteResponse carrying the pushed request's extra value and sends it
     * with flag false.
     */
    public boolean ackFilePush(int sequence, long extra) {
        ClassFileDeleteResponse req = new ClassFileDeleteResponse(sequence, extra);
        byte data[] = req.encode();
        return connection.send(data, false);
    }


}
